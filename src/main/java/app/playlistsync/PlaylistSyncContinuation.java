package app.playlistsync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * Suspension state for syncFromServer; the extra fields keep locals alive across suspension
 * points.
 */
public final class PlaylistSyncContinuation extends ContinuationImpl {
    public boolean flag;
    public List items;
    public JSONObject json;
    public long timestamp;
    public Object result;
    public int label;
    public List groups;
    public final PlaylistSync sync;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters syncFromServer with this frame to continue where it suspended.
        return this.sync.syncFromServer(this);
    }

    public PlaylistSyncContinuation(PlaylistSync sync, ContinuationImpl completion) {
        super(completion);
        this.sync = sync;
    }
}
