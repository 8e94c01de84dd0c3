package app.devsettings;

import app.ui.UiUpdateTask;
import de.tordevo.android.app.spon.activities.MainContentActivity;

import java.util.TimerTask;

/**
 * Timer task that runs a UI update on the activity's UI thread while it is not finishing.
 */
public final class DelayedUiTask extends TimerTask {
  public final int taskType;
  public final MainContentActivity activity;

  /**
   * Create a delayed task runner with task type.
   *
   * @param activity The main content activity to run on.
   * @param type The type of task to execute.
   */
  public DelayedUiTask(MainContentActivity activity, int type) {
    this.taskType = type;
    this.activity = activity;
  }

  /**
   * Runs on the Timer thread. The work is posted to the UI thread only if the activity is not
   * finishing when the timer fires.
   */
  @Override
  public final void run() {
    MainContentActivity current = activity;

    // Type 0 posts UiUpdateTask with 1. Types 1 to 3 map to MainContentTaskRunnable codes 0 to 2,
    // and any other type behaves like 3.
    switch (taskType) {
      case 0:
        if (!current.isFinishing()) {
          current.runOnUiThread(new UiUpdateTask(1, current));
        }
        return;

      case 1:
        if (!current.isFinishing()) {
          current.runOnUiThread(new MainContentTaskRunnable(current, 0));
        }
        return;

      case 2:
        if (!current.isFinishing()) {
          current.runOnUiThread(new MainContentTaskRunnable(current, 1));
        }
        return;

      default:
        if (!current.isFinishing()) {
          current.runOnUiThread(new MainContentTaskRunnable(current, 2));
        }
        return;
    }
  }
}
