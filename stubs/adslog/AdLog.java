// Stand-in for the ad SDK's logging helper.
package adslog;

import android.util.Log;

/**
 * Logs ad SDK errors under the "Ads" tag.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
