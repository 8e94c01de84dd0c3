/*
 * Sits in CoordinatorLayout's package so it can call the layout's package-private setWindowInsets,
 * which code in other packages cannot reach.
 */
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

/**
 * Reaches the window-insets step of {@link CoordinatorLayout} that the library keeps inside its
 * package, for the app's own insets listener.
 */
public final class CoordinatorLayoutInsets {
    private CoordinatorLayoutInsets() {
    }

    /**
     * Stores the insets as the layout's last insets, sets whether the status bar background is
     * drawn (a top inset exists) and hands the insets to the children's behaviors.
     */
    public static WindowInsetsCompat setWindowInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        // Returns the insets as the layout gives them back after its behaviors have seen them.
        return layout.setWindowInsets(insets);
    }
}
