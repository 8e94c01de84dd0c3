package app.logging;

import android.util.Log;

/**
 * Error log of the ad utility code.
 */
public final class ErrorLog {
    private static final String TAG = "Ads";

    private ErrorLog() {
    }

    public static void log(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
