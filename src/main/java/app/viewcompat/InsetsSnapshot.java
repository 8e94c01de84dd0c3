/*
 * Wraps a WindowInsets in an Impl, created once in the constructor, through which callers read the
 * cutout as a CutoutInfo.
 */
package app.viewcompat;

import android.os.Build;
import android.view.WindowInsets;

/** The window insets a view's root had at one moment. */
public final class InsetsSnapshot {
    /** Reads the parts of the insets. */
    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The display cutout; null before API 28 or without a cutout. */
        public CutoutInfo getDisplayCutout() {
            // The short-circuit keeps getDisplayCutout, which exists only from API 28, from being
            // called on older devices.
            if (Build.VERSION.SDK_INT < 28 || insets.getDisplayCutout() == null) {
                return null;
            }
            return new CutoutInfo(insets.getDisplayCutout());
        }
    }

    public final Impl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new Impl(insets);
    }
}
