/*
 * Timer job that clears the scheduler's pending flag, then launches the playlist upload coroutine
 * in the application scope, the same launch runNow makes.
 */
package app.playlistsync;

import async.CoroutineLaunch;

import de.tordevo.android.app.spon.application.MainApplication;

import dependencies.AppGraph;

import java.util.TimerTask;

public final class PlaylistSyncTimerTask extends TimerTask {

    @Override
    public void run() {
        PlaylistSyncScheduler.pending = false;
        MainApplication application = MainApplication.instance;
        CoroutineLaunch.launch(AppGraph.get().applicationScope, null, null, new PlaylistUploadCoroutine(2, null), 3);
    }
}
