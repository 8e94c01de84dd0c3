/*
 * Suspension frame for the upload worker's doWork, built like the download frame. invokeSuspend
 * records the result, flags the label as resuming and calls doWork with this frame, passing its
 * return value straight back to the coroutine machinery.
 */
package app.playlistsync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.audio.synchronization.UploadSyncedPlaylistWorker;

public final class UploadSyncedPlaylistContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UploadSyncedPlaylistWorker worker;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

    public UploadSyncedPlaylistContinuation(UploadSyncedPlaylistWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }
}
