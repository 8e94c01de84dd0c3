/*
 * Static string predicates: one uses String.regionMatches directly, one uses equalsIgnoreCase, and
 * the rest forward to n_2 and g_2.
 */
package ig;

import java.util.List;

/** String checks of the Kotlin standard library under descriptive names. */
public final class StringChecks {

    private StringChecks() {
    }

    /** startsWith, optionally ignoring case. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // Compares the prefix with the start of text. An empty prefix always matches, a prefix
        // longer than text never does, and a null text or prefix throws NullPointerException.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** endsWith, optionally ignoring case. */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return n_2.Z(text, suffix, ignoreCase);
    }

    /** Null-safe string equality. */
    public static boolean areEqual(String first, String second) {
        return n_2.a0(first, second);
    }

    /** equals ignoring case; null matches only null. */
    public static boolean matches(String text, String other) {
        // equalsIgnoreCase returns false for null, so a non-null text never matches null.
        return text == null ? other == null : text.equalsIgnoreCase(other);
    }

    /** split by literal delimiters. */
    public static List split(CharSequence text, String[] delimiters) {
        return g_2.v0(text, delimiters);
    }
}
