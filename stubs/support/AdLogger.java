// Stand-in for the ads SDK's debug logger.
package support;

import android.util.Log;

/**
 * Debug log of the ad launch code.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
