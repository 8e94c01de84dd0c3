/*
 * Sends a handled exception to the Android log at error level; the message gets the exception's
 * toString appended, and Log.e adds the stack trace.
 */
package reporting;

import android.util.Log;

/**
 * Logs caught exceptions that are handled and not rethrown.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs message + the exception at error level under the tag. */
    public static void logException(Throwable exception, String message, String tag) {
        Log.e(tag, message + exception, exception);
    }
}
