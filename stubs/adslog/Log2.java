// Stand-in for the ad SDK's logging helper.
package adslog;

import android.util.Log;

/**
 * Logs ad SDK messages under the "Ads" tag.
 */
public final class Log2 {
    private Log2() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
