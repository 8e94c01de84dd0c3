/*
 * Static helpers. debug formats the message only when the tag is loggable, so disabled logging
 * never pays for String.format.
 */
package network;

import android.util.Log;

import java.util.Locale;

/**
 * Volley-style logging under the "Volley" tag: messages are formatted with String.format.
 */
public final class VolleyLog {
    private VolleyLog() {
    }

    /** Formats the message with the arguments (US locale). */
    public static String format(String format, Object... args) {
        // A null args array skips formatting and returns the pattern unchanged. Locale.US keeps
        // decimals such as 1.5 from printing as 1,5.
        return args == null ? format : String.format(Locale.US, format, args);
    }

    /** Logs the formatted message at debug level when the tag allows it. */
    public static void debug(String format, Object... args) {
        if (Log.isLoggable("Volley", Log.DEBUG)) {
            Log.d("Volley", format(format, args));
        }
    }
}
