/*
 * Sends warnings to Android's log under one fixed tag, so they can be filtered together.
 */
package diagnostics;

import android.util.Log;

/**
 * Warning log of the ad launch code.
 */
public final class Log2 {
    private static final String TAG = "Ads";

    private Log2() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
