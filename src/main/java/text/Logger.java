/*
 * Holds one static helper; its private constructor prevents instances.
 */
package text;

/**
 * Builds short diagnostic messages around an index.
 */
public final class Logger {
    private Logger() {
    }

    /** Returns the prefix followed by the index, e.g. "at index 3". */
    public static String indexMessage(int index, String prefix) {
        // Plain concatenation adds no space, so the prefix must end with one: "at index " and 3
        // give "at index 3".
        return prefix + index;
    }
}
