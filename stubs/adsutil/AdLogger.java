// Stand-in for the ad SDK's logging helper.
package adsutil;

import android.util.Log;

/**
 * Logs ad SDK exceptions under the "Ads" tag.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void logException(String message, Throwable error) {
        Log.w("Ads", message + error, error);
    }
}
