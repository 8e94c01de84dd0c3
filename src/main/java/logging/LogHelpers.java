/*
 * Two static log shortcuts that join prefix and message by concatenation; a null part shows as
 * "null" in the line.
 */
package logging;

import android.util.Log;

/** Error logging with a message prefix. */
public final class LogHelpers {
    private LogHelpers() {
    }

    /** Logs prefix + message at error level under the tag. */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /** Logs prefix + message at debug level under the tag. */
    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, prefix + message);
    }
}
