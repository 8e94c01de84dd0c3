/*
 * Sets AppCompat's process-wide default night mode, which applies to every activity of the app,
 * not to one.
 */
package j;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app-wide night mode switch of AppCompat (AppCompatDelegate).
 */
public final class n_2 {
    private n_2() {
    }

    /** Sets the default night mode (AppCompatDelegate.setDefaultNightMode). */
    public static void l(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
