/*
 * Writes an error-level log line under a fixed tag, with the message written as given and no
 * prefix.
 */
package logging;

import android.util.Log;

/**
 * Reports a malformed in-app message model; the caller then drops the model.
 */
public final class Check {
    private static final String TAG = "FIAM.Headless";

    private Check() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
