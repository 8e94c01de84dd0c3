// Stand-in for the ads SDK's client logger.
package t5;

import android.util.Log;

/**
 * Logs messages of the ad client under one tag.
 */
public final class i_2 {
    private static final String TAG = "Ads";

    private i_2() {
    }

    /** Logs a warning. */
    public static void h(String message) {
        Log.w(TAG, message);
    }

    /** Logs an error with its cause. */
    public static void f(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
