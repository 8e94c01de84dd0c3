/*
 * A single shared wrapper that forwards debug messages and tag requests to WorkManager's Logger.
 */
package b3;

import androidx.work.Logger;

/** WorkManager's logger ({@link Logger}). */
public final class x_2 {
    private static final x_2 INSTANCE = new x_2();

    private x_2() {
    }

    /** The logger. */
    public static x_2 e() {
        return INSTANCE;
    }

    /** Logs a debug message. */
    public void a(String tag, String message) {
        // Fetches Logger.get() on every call, so whatever logger is current at that moment
        // receives the message.
        Logger.get().debug(tag, message);
    }

    /** Logs a debug message with the exception that caused it. */
    public void b(String tag, String message, Throwable throwable) {
        Logger.get().debug(tag, message, throwable);
    }

    /** The log tag WorkManager uses for the named component. */
    public static String tag(String name) {
        // Prefixes the name the same way WorkManager prefixes its own log tags.
        return Logger.tagWithPrefix(name);
    }
}
