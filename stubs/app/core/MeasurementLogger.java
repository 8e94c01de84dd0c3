// Stand-in for the analytics SDK's measurement logger.
package app.core;

import android.util.Log;

/**
 * Logger of the measurement runtime; info writes informational lines.
 */
public class MeasurementLogger {
    public final Channel info = new Channel(Log.INFO);

    /** One log level of the measurement logger. */
    public static class Channel {
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        /** Logs the message followed by the value. */
        public void log(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }

        /** Logs the message. */
        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        /** Logs the message followed by the number. */
        public void logValue(long value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
