// Stand-in for the billing library's internal logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Writes billing warnings to the Android log.
 */
public final class u_2 {

    private u_2() {
    }

    /** Logs a warning. */
    public static void h(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /** Logs a warning with its cause. */
    public static void i(String tag, String message, Throwable error) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, error);
        }
    }
}
