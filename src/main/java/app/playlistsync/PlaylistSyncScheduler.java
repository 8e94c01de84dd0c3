package app.playlistsync;

import android.util.Log;

import async.CoroutineLaunch;

import de.tordevo.android.app.spon.application.MainApplication;

import dependencies.AppGraph;

import java.util.Timer;

/**
 * Triggers playlist sync uploads; an immediate upload cancels any timer that is still pending.
 */
public final class PlaylistSyncScheduler {

    /**
     * Timer and pending are static, so every caller shares one schedule.
     */
    public static final PlaylistSyncScheduler INSTANCE = new PlaylistSyncScheduler();
    public static Timer timer;
    /** Whether a delayed upload is queued but not yet fired. */
    public static boolean pending;

    /**
     * Synchronized so cancelling and clearing the timer cannot interleave with another call to
     * runNow.
     */
    public final synchronized void runNow() {
        // Cancels any queued delayed upload so it does not fire after this immediate one.
        if (timer != null) timer.cancel();
        timer = null;
        pending = false;
        Log.d("playlist_sync_logging", "Executing immediate playlist sync upload.");
        MainApplication application = MainApplication.instance;
        CoroutineLaunch.launch(AppGraph.get().applicationScope, null, null, new PlaylistUploadCoroutine(2, null), 3);
    }
}
