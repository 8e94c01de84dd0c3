/*
 * Static string tests and edits, each delegating to String or Integer.
 */
package text;

/**
 * String tests.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Whether text ends with suffix, ignoring case when asked. */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.endsWith(suffix);
        }
        // Compares the last suffix.length() characters. For "Photo.JPG" and ".jpg" the start is 5
        // and the match is true. A suffix longer than the text gives a negative start, and
        // regionMatches returns false.
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** The decimal int that text spells, or null for null or any other text (Kotlin's toIntOrNull). */
    public static Integer parseIntOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Accepts a leading sign, so "+7" gives 7. "1e3", " 7" and values outside the int
            // range give null.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** text with every occurrence of oldValue replaced by newValue (case-sensitive). */
    public static String replace(String text, String oldValue, String newValue) {
        // Literal replacement, not a regex, so "." replaces only dots.
        return text.replace(oldValue, newValue);
    }
}
