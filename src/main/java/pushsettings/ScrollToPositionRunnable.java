/*
 * Holds a vertical scroll offset and applies it to the push settings screen's scroll view when
 * run.
 */
package pushsettings;

import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

/** Scrolls the push settings list to a vertical position once it has been laid out. */
public final class ScrollToPositionRunnable implements Runnable {
    public final PushSettingsActivity activity;
    public final int position;
    public final int kind;

    public ScrollToPositionRunnable(PushSettingsActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Absolute, not relative: x is reset to 0 and y is set to position.
        activity.getScrollView().scrollTo(0, position);
    }
}
