package app.devsettings;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import app.activity.HostScreen;

/**
 * A timer task of the main screen, selected by kind: kind 0 posts the screen's delayed UI update
 * (see {@link app.ui.ActivityTimerTask}) while the screen is alive.
 */
public final class ActivityTimerTask extends TimerTask {
    private final app.ui.ActivityTimerTask task;
    private final int kind;

    public ActivityTimerTask(HostScreen activity, int kind) {
        this.task = new app.ui.ActivityTimerTask(new WeakReference<>(activity), activity);
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
