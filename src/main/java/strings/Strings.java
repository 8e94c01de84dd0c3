/*
 * Checks a CharSequence for null or zero length, so it accepts a StringBuilder as well as a
 * String.
 */
package strings;

/** Null-safe text checks. */
public final class Strings {
    private Strings() {
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
