/*
 * Takes a snapshot of a view's root window insets for the viewcompat readers, or returns null when
 * there are none.
 */
package app.viewcompat;

import android.view.View;
import android.view.WindowInsets;

/** Reads the window insets of a view's root. */
public final class RootInsetsHelper {
    private RootInsetsHelper() {
    }

    /** The root insets, or null while the view is not attached. */
    public static InsetsSnapshot getRootInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        // getRootWindowInsets returns null while the view is detached.
        return insets == null ? null : new InsetsSnapshot(insets);
    }
}
