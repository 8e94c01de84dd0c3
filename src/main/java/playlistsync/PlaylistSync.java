package playlistsync;

import android.util.Log;
import app.container.AppContainer;
import coroutines.Launcher;
import java.util.Timer;

/**
 * Starts playlist sync uploads. The delayed-upload timer and the pending flag are static, so all
 * callers share one schedule; callers lock on {@link #INSTANCE} when they read or change them.
 */
public final class PlaylistSync {
    public static final PlaylistSync INSTANCE = new PlaylistSync();
    /** Timer of a delayed upload, or null when none is queued. */
    public static Timer timer;
    /** Whether an upload is waiting for the timer. */
    public static boolean isUploadPending;

    private PlaylistSync() {
    }

    /** Cancels any delayed upload and uploads the playlist state now. */
    public final synchronized void syncNow() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        isUploadPending = false;
        Log.d("playlist_sync_logging", "Executing immediate playlist sync upload.");
        Launcher.launch(AppContainer.app().applicationScope, null, null, new PlaylistUploadTask(2, null), 3);
    }
}
