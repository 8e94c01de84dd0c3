/*
 * Reads night mode from a context's current configuration.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Night mode test for widget colors.
 */
public final class NightModeUtils {
    private NightModeUtils() {
    }

    /** Returns true when the context's configuration is in night mode. */
    public static boolean isNightModeActive(Context context) {
        // uiMode also holds the UI type bits, and the mask keeps only the night bits. An undefined
        // night setting therefore counts as not night.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
