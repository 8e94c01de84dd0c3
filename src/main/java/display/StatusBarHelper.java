/*
 * Sets the color on the activity's current window; the color is a packed ARGB int.
 */
package display;

import android.app.Activity;

/**
 * Status bar coloring.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Sets the activity window's status bar color. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
