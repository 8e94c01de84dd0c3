/*
 * Runs as a coroutine body: create copies the task with its kind for a new completion, invoke
 * creates a copy and starts it, and invokeSuspend picks the job by kind. Kinds 6 and 8 clear all
 * banners and finish at once. Any other kind starts the playlist download and uses label to
 * remember that the call was made.
 */
package tasks;

import app.banner.BannerManager;
import app.playlistsync.PlaylistDownloadCoroutineKt;
import kotlin.coroutines.Continuation;

/**
 * Background jobs the main screen starts on the application scope, chosen by kind: 7 (on resume)
 * fetches the synced playlist from the server when sync is possible; 8 (banner dismissed) deletes
 * the banner that was shown; 6 does the same for the other screens (MediaHandlingActivity).
 */
public final class BackgroundTask extends qf.g_2 implements yf.p_2 {
    public final int kind;
    public int label;

    public BackgroundTask(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        return new BackgroundTask(2, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((BackgroundTask) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        // Every kind other than 6 and 8 falls through to the download, not only kind 7.
        if (kind == 8 || kind == 6) {
            BannerManager.clearAllBanners();
            return kf.p_2.a;
        }
        if (label == 0) {
            // label is set before the call, so if invokeSuspend runs again after a suspension the
            // download is not started a second time and the task returns kf.p_2.a.
            label = 1;
            Object outcome = PlaylistDownloadCoroutineKt.playlistDownloadCoroutine(this);
            // A suspension marker is passed straight back to the caller instead of finishing the
            // task.
            if (outcome == pf.a_2.COROUTINE_SUSPENDED) {
                return outcome;
            }
        }
        return kf.p_2.a;
    }
}
