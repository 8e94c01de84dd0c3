// Stand-in for the analytics SDK's internal logger with its severity channels.
package app.core;

import android.util.Log;

/**
 * Measurement logger: one channel per severity, each writing to the Android log.
 */
public class Logger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel retryWarning = new Channel(Log.WARN);

    /**
     * Writes messages of one severity, with their values appended.
     */
    public static class Channel {
        private static final String TAG = "Measurement";
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void logValue(Object value, String message) {
            write(message + ": " + value);
        }

        public void logValues(Object first, Object second, String message) {
            write(message + ": " + first + ", " + second);
        }

        public void logMessage(String message, Object first, Object second, Object third) {
            write(message + ": " + first + ", " + second + ", " + third);
        }

        private void write(String text) {
            if (Log.isLoggable(TAG, priority)) {
                Log.println(priority, TAG, text);
            }
        }
    }
}
