/*
 * Java versions of Kotlin CharSequence helpers for contains, indexOf, lastIndexOf, split, trim and
 * zero padding. Each turns its CharSequence into a String and relies on java.lang.String
 * searching. The case-insensitive searches of g0 and l0 share indexOfIgnoreCase, which tries each
 * start position with regionMatches. In l0 and p0 the defaults mask is applied first, so a set bit
 * overrides the argument passed for that parameter.
 */
package ig;

import java.util.ArrayList;
import java.util.List;

/** CharSequence functions of the Kotlin standard library (Strings.kt). */
public final class g_2 {

    private g_2() {
    }

    /** contains: whether text contains other, optionally ignoring case. */
    public static boolean g0(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.toString().contains(other);
        }
        // Ignoring case, an empty other is found at index 0 of any text, so the result is true.
        return indexOfIgnoreCase(text.toString(), other.toString(), 0) >= 0;
    }

    /**
     * indexOf with defaults: the first index of other in text, or -1. Bit 2 of the mask means
     * "start at 0", bit 4 "respect case".
     */
    public static int l0(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaultsMask) {
        // Example: mask 6 sets both bits, so searching "aBc" for "b" starts at 0, respects case
        // and gives -1.
        if ((defaultsMask & 2) != 0) {
            startIndex = 0;
        }
        if ((defaultsMask & 4) != 0) {
            ignoreCase = false;
        }
        if (ignoreCase) {
            return indexOfIgnoreCase(text.toString(), other, startIndex);
        }
        // String.indexOf treats a negative startIndex as 0, as the Math.max in indexOfIgnoreCase
        // does.
        return text.toString().indexOf(other, startIndex);
    }

    /**
     * lastIndexOf with defaults: the last index of the char in text, or -1. Bit 2 of the mask
     * means "search from the end".
     */
    public static int p0(CharSequence text, char c, int startIndex, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            // On empty text this gives -1, and lastIndexOf then returns -1; a startIndex at or
            // past the end searches the whole text.
            startIndex = text.length() - 1;
        }
        return text.toString().lastIndexOf(c, startIndex);
    }

    /**
     * split: the parts of text between the delimiters (literal strings, the earliest match wins,
     * the longer one on a tie).
     */
    public static List v0(CharSequence text, String[] delimiters) {
        String value = text.toString();
        List<String> parts = new ArrayList<>();
        // Fast path for one non-empty delimiter: "a,b,,c" split on "," gives [a, b, , c], and "a,"
        // gives [a, ] with a trailing empty part.
        if (delimiters.length == 1 && !delimiters[0].isEmpty()) {
            String delimiter = delimiters[0];
            int start = 0;
            int found;
            while ((found = value.indexOf(delimiter, start)) >= 0) {
                parts.add(value.substring(start, found));
                start = found + delimiter.length();
            }
            parts.add(value.substring(start));
            return parts;
        }
        int start = 0;
        int searchFrom = 0;
        while (true) {
            int bestIndex = -1;
            String best = null;
            for (String delimiter : delimiters) {
                int index = value.indexOf(delimiter, searchFrom);
                // Each round keeps the earliest hit; on a tie the longer delimiter wins, and among
                // equal lengths the first listed. Splitting "xaby" on "a" and "ab" finds both at
                // 1, "ab" wins, and the parts are [x, y].
                if (index >= 0 && (bestIndex < 0 || index < bestIndex
                        || (index == bestIndex && delimiter.length() > best.length()))) {
                    bestIndex = index;
                    best = delimiter;
                }
            }
            if (bestIndex < 0) {
                break;
            }
            parts.add(value.substring(start, bestIndex));
            start = bestIndex + best.length();
            // An empty delimiter matches everywhere; step on so the loop ends.
            searchFrom = best.isEmpty() ? start + 1 : start;
            // After an empty match at the end, indexOf would keep reporting the end index, so the
            // loop has to stop here; "ab" split on the empty delimiter yields [, a, b, ].
            if (searchFrom > value.length()) {
                break;
            }
        }
        // The text after the last match is always added, so the list is never empty, and no match
        // at all returns the whole text as one part.
        parts.add(value.substring(Math.min(start, value.length())));
        return parts;
    }

    /** trim: text without leading and trailing whitespace. */
    public static CharSequence z0(String text) {
        int start = 0;
        int end = text.length() - 1;
        // All-whitespace text leaves start one past end, so subSequence gets an empty range; "  ab
        // \n" becomes "ab".
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    private static int indexOfIgnoreCase(String text, String other, int startIndex) {
        // The last start tried is text.length() - other.length(), so an other longer than text is
        // never found; "Hello" searched for "LL" matches at 2.
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (text.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    /** padStart: the text, padded at the start with '0' to the length. */
    public static String r0(int length, String text) {
        // A text already at or past the length comes back unchanged: r0(3, "7") gives "007", and
        // r0(2, "123") gives "123".
        return kotlin.text.StringsKt.padStart(text, length, '0');
    }
}
