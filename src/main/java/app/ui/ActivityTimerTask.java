/*
 * Timer tick that forwards work to the UI thread: when the weakly referenced screen is still alive
 * and not finishing, it posts a UiUpdateTask of type 0, which fades out the onboarding view.
 */
package app.ui;

import app.activity.HostScreen;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class ActivityTimerTask extends TimerTask {

    public final HostScreen activity;
    public final WeakReference activityRef;

    public ActivityTimerTask(final WeakReference activityRef, final HostScreen activity) {
        this.activityRef = activityRef;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HostScreen current = (HostScreen) this.activityRef.get();
        if (current != null && !current.isFinishing()) {
            final HostScreen activity = this.activity;
            Runnable update = new UiUpdateTask(0, activity);
            // runOnUiThread is needed because run is called on the Timer's own thread.
            current.runOnUiThread(update);

        }
    }
}
