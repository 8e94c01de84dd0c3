/*
 * String formatting helper for messages.
 */
package formatting;

/**
 * Message formatting.
 */
public final class Logger {
    private Logger() {
    }

    /** The prefix followed by the index, e.g. "at index 3". */
    public static String formatIndex(int index, String prefix) {
        // No separator is added, so the prefix must end with its own space: "at index " and 3 give
        // "at index 3".
        return prefix + index;
    }
}
