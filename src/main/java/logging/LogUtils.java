/*
 * Only the exception's message is joined to the text, but the full stack trace is still attached
 * to the log entry.
 */
package logging;

import android.util.Log;

/** Error logging of a caught exception. */
public final class LogUtils {
    private LogUtils() {
    }

    /** Logs message + the exception's message at error level under the tag. */
    public static void logError(Throwable error, String message, String tag) {
        Log.e(tag, message + error.getMessage(), error);
    }
}
