/*
 * Plain concatenation: prefix and suffix supply their own spaces, and a null prefix prints as
 * null.
 */
package app.text;

/**
 * Builds short diagnostic messages around a value.
 */
public final class Logger {
    private Logger() {
    }

    /** Returns prefix, value and suffix joined, e.g. "Could not convert 7 to State". */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
