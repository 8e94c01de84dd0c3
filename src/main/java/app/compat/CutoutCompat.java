/*
 * Reduces a display cutout to one inset, the largest of its four safe insets.
 */
package app.compat;

import android.view.DisplayCutout;

/** Display cutout measurements (API 28+). */
public final class CutoutCompat {
    private CutoutCompat() {
    }

    /** The largest safe inset the cutout needs on any side, in pixels; 0 without a cutout. */
    public static int insetOf(DisplayCutout cutout) {
        if (cutout == null) {
            return 0;
        }
        // Example: top 80, bottom 0, left 0, right 40 gives 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
