/*
 * Suspension frame for the download worker's doWork. invokeSuspend keeps the value the call
 * resumed with, marks the label, and re-enters doWork with this same frame, whose return value
 * goes straight back to the coroutine machinery.
 */
package app.playlistsync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.audio.synchronization.DownloadSyncedPlaylistWorker;

public final class DownloadSyncedPlaylistContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadSyncedPlaylistWorker worker;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

    public DownloadSyncedPlaylistContinuation(DownloadSyncedPlaylistWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }
}
