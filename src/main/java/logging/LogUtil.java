/*
 * Writes debug lines under the fixed tag "CrashReporting", without formatting the message.
 */
package logging;

import android.util.Log;

/** Logging of the crash reporting layer. */
public final class LogUtil {
    private LogUtil() {
    }

    /** Logs the message at debug level. */
    public static void log(String message) {
        Log.d("CrashReporting", message);
    }
}
