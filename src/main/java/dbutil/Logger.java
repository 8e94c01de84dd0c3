/*
 * Writes debug lines under one fixed tag, and only when that tag is loggable at DEBUG.
 */
package dbutil;

import android.util.Log;

/**
 * Debug log of the in-app messaging code.
 */
public final class Logger {
    private static final String TAG = "FIAM.Headless";

    private Logger() {
    }

    public static void d(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
