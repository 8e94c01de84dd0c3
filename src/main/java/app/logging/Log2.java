package app.logging;

import android.util.Log;

/**
 * Error log of the ad utility code.
 */
public final class Log2 {
    private static final String TAG = "Ads";

    private Log2() {
    }

    public static void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
