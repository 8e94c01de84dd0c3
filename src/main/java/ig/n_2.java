/*
 * Java versions of Kotlin String helpers: suffix and prefix tests, null-safe equality and literal
 * replacement.
 */
package ig;

/** String functions of the Kotlin standard library (StringsJVM). */
public final class n_2 {

    private n_2() {
    }

    /** endsWith: whether text ends with suffix, optionally ignoring case. */
    public static boolean Z(String text, String suffix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.endsWith(suffix);
        }
        // If suffix is longer than text, the offset is negative and regionMatches returns false.
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** startsWith: whether text starts with prefix, optionally ignoring case. */
    public static boolean e0(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false when prefix is longer than text, and an empty prefix always
        // matches.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** equals: null-safe string equality. */
    public static boolean a0(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** replace: every occurrence of oldValue in text replaced by newValue. */
    public static String c0(String text, String oldValue, String newValue) {
        // Replaces literally, not as a regular expression; an empty oldValue puts newValue around
        // every char, so "ab" with "-" becomes "-a-b-".
        return text.replace(oldValue, newValue);
    }
}
