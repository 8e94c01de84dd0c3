/*
 * Null is checked first, so null never reaches isEmpty; whitespace-only text counts as non-empty.
 */
package app.text;

/** String checks. */
public final class TextUtil {
    private TextUtil() {
    }

    /** Whether the text is null or empty. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
