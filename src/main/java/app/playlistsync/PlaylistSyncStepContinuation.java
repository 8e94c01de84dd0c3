package app.playlistsync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for isEligibleForSync; url, delay, sessionId and label2 survive across suspension.
 */
public final class PlaylistSyncStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String url;
    public long delay;
    public int label2;
    public final PlaylistSync sync;
    public String sessionId;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on resume; the saved state lives in this frame.
        return this.sync.isEligibleForSync(null, this);
    }

    public PlaylistSyncStepContinuation(PlaylistSync sync, ContinuationImpl completion) {
        super(completion);
        this.sync = sync;
    }
}
