/*
 * Static text searches that forward to g_2, plus a blank check built on String.isBlank.
 */
package ig;

/** Search helpers of the Kotlin standard library under descriptive names. */
public final class StringSplitter {

    private StringSplitter() {
    }

    /** contains, optionally ignoring case. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return g_2.g0(text, other, ignoreCase);
    }

    /** indexOf with defaults (see {@link g_2#l0}). */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaultsMask) {
        return g_2.l0(text, other, startIndex, ignoreCase, defaultsMask);
    }

    /** isNullOrBlank: null, empty or only whitespace. */
    public static boolean isNullOrBlank(CharSequence text) {
        // isBlank uses Character.isWhitespace, so text made only of spaces, tabs or newlines
        // counts as blank. toString comes first because isBlank is defined on String, not
        // CharSequence.
        return text == null || text.toString().isBlank();
    }
}
