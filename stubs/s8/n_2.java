// Stand-in for the in-app messaging library's logger (the messaging service is not available here).
package s8;

import android.util.Log;

/**
 * Log output of the in-app messaging code.
 */
public final class n_2 {
    private static final String TAG = "FIAM.Headless";

    private n_2() {
    }

    /** Logs a warning. */
    public static void l(String message) {
        Log.w(TAG, message);
    }

    /** Logs a debug message. */
    public static void j(String message) {
        Log.d(TAG, message);
    }
}
