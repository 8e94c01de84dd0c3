/*
 * Ties an overlay to the activity it is shown over; it holds only that activity.
 */
package overlay;

import android.app.Activity;

/**
 * Overlay shown over an activity.
 */
public class OverlayManager {
    public final Activity activity;

    public OverlayManager(Activity activity) {
        this.activity = activity;
    }
}
