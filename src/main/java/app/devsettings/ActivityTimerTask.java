/*
 * Runs one of two UI actions for the main screen from a timer thread, chosen by the kind given at
 * construction.
 */
package app.devsettings;

import java.util.TimerTask;

import app.activity.HostScreen;
import app.banner.BannerAction;
import app.banner.BannerListener;
import app.ui.UiUpdateTask;

/**
 * A timer task of the main screen, selected by kind; the work runs on the UI thread while the
 * screen is not finishing. Kind 0 hides the no-connection retry spinner again (see
 * {@link UiUpdateTask}); kind 3 ends a banner's display time by refreshing the banners
 * ({@link BannerListener#handleAction}).
 */
public final class ActivityTimerTask extends TimerTask {
    private final HostScreen activity;
    private final int kind;

    public ActivityTimerTask(HostScreen activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The finishing check runs on the timer thread before anything is posted; once the screen
        // is finishing, the tick does nothing.
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 3) {
            activity.runOnUiThread(() -> ((BannerListener) activity).handleAction(BannerAction.REFRESH_BANNERS));
        } else {
            // Any kind other than 3 lands here, not only 0.
            activity.runOnUiThread(new UiUpdateTask(1, activity));
        }
    }
}
