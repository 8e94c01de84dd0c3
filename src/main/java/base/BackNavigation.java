/*
 * Lets helpers of a screen trigger the activity's back handling without holding the activity
 * themselves; the inner dispatcher forwards straight to the activity's OnBackPressedDispatcher.
 */
package base;

import androidx.activity.ComponentActivity;

/** Back navigation of a settings screen: gives the dispatcher that its back presses go through. */
public final class BackNavigation {
    private final ComponentActivity activity;

    public BackNavigation(ComponentActivity activity) {
        this.activity = activity;
    }

    public BackDispatcher dispatcher() {
        // Each call makes a new inner dispatcher tied to this activity; it keeps no state beyond
        // that link.
        return new BackDispatcher();
    }

    /** Dispatches a back press to the screen's enabled back callbacks, or finishes the screen. */
    public final class BackDispatcher {
        public void dispatchBack() {
            // Goes through OnBackPressedDispatcher, so the most recently added enabled callback
            // runs first; with none enabled, the activity's default back behaviour runs.
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
