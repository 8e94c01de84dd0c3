/*
 * Immutable holder of one DisplayCutout reference, stored as given.
 */
package app.viewcompat;

import android.view.DisplayCutout;

/** The display cutout (notch) reported with a view's window insets; {@link #cutout} may be null. */
public final class CutoutInfo {
    public final DisplayCutout cutout;

    public CutoutInfo(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
