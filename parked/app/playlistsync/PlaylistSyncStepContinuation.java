package app.playlistsync;

import coroutines.SuspendFrame;

/**
 * Suspension state for runSyncStep; url, delay, sessionId and label2 survive across suspension.
 */
public final class PlaylistSyncStepContinuation extends SuspendFrame {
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
        return this.sync.runSyncStep(null, this);
    }

    public PlaylistSyncStepContinuation(PlaylistSync sync, SuspendFrame completion) {
        super(completion);
        this.sync = sync;
    }
}
