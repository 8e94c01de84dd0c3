/*
 * Logs the concatenation of prefix and value under the caller's tag, for example ("id: ", "7")
 * gives "id: 7".
 */
package logger;

import android.util.Log;

/** Debug logging with a message prefix. */
public final class Logger {
    private Logger() {
    }

    /** Logs prefix + value at debug level under the tag. */
    public static void debug(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }
}
