/*
 * Same night test as theme.ThemeUtils, offered in the toolbar package.
 */
package toolbar;

import android.content.Context;

/** Tells whether the app currently shows its night (dark) theme. */
public final class DarkModeChecker {
    private DarkModeChecker() {
    }

    /** Whether the context's configuration is in night mode. */
    public static boolean isNightMode(Context context) {
        // Reads the configuration at call time.
        return theme.NightModeUtils.isNightModeActive(context);
    }
}
