/*
 * Static helpers: two error loggers, one of them with a fixed tag, and a step for building a hash
 * code field by field.
 */
package logging;

import android.util.Log;

/** Error logging and hash helpers of the push settings model. */
public final class Logger {
    private Logger() {
    }

    /** Logs message as an error of the push registration. */
    public static void log(String message) {
        Log.e("FCM_LOGGING", message);
    }

    /** Logs message followed by detail as an error under tag. */
    public static void logError(String message, String detail, String tag) {
        Log.e(tag, message + detail);
    }

    /** Adds the value's hash to hash (0 for null) and multiplies the sum by factor. */
    public static int combineHash(int hash, Object value, int factor) {
        // Example: hash 1, a value whose hashCode is 5 and factor 31 give (1 + 5) * 31 = 186; int
        // overflow wraps silently.
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
