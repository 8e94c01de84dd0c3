/*
 * Has two error paths. logUnitError only logs under the tag "ErrorLogger" and returns, while
 * libFunc always throws, so code after a libFunc call never runs. Both append the value by string
 * concatenation, so a null value shows as "null".
 */
package errors;

import android.util.Log;

/** Reports programming errors: logs those that callers recover from and throws the others. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs message followed by the unit that was not expected. */
    public static void logUnitError(Object unit, String message) {
        Log.e("ErrorLogger", message + unit);
    }

    /** Throws IllegalStateException with message followed by the value that it is about. */
    public static void libFunc(String value, String message) {
        throw new IllegalStateException(message + value);
    }
}
