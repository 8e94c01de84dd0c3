// Stand-in for the in-app messaging SDK's display task.
package inappmessage;

import android.app.Activity;

/**
 * Shows one message in one activity.
 */
public class DisplayTask {
    public final InAppDisplay display;
    public final Activity activity;

    public DisplayTask(InAppDisplay display, Activity activity) {
        this.display = display;
        this.activity = activity;
    }
}
