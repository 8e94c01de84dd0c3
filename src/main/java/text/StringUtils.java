/*
 * Holds one null-safe emptiness test.
 */
package text;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text is null or empty. */
    public static boolean isNullOrEmpty(CharSequence text) {
        // Any CharSequence works, so an empty StringBuilder counts as empty; " " does not.
        return text == null || text.length() == 0;
    }
}
