/*
 * Reads the night-mode bits of the context's current configuration.
 */
package display;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Night mode test for the widget configuration screen.
 */
public final class NightModeHelper {
    private NightModeHelper() {
    }

    /** Returns true when the context's configuration is in night mode. */
    public static boolean isNightMode(Context context) {
        // Masking keeps only the night bits of uiMode, so both UNDEFINED and NO give false.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
