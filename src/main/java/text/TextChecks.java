/*
 * Two identical null-safe emptiness tests.
 */
package text;

/** Null-safe text checks. */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when the text is null or has no characters. */
    public static boolean isNullOrEmpty(CharSequence text) {
        // Whitespace is not empty here: " " returns false.
        return text == null || text.length() == 0;
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        // Same test as isNullOrEmpty.
        return text == null || text.length() == 0;
    }
}
