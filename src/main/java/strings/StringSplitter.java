/*
 * Offers three text helpers: a split on one delimiter, and contains and endsWith tests that can
 * ignore case.
 */
package strings;

import java.util.ArrayList;
import java.util.List;

/** Splitting and searching of text. */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** The parts of text between occurrences of the first delimiter, empty parts included. */
    public static List split(String text, String[] delimiters) {
        ArrayList<String> parts = new ArrayList<>();
        // Only delimiters[0] is used and any further entries are ignored; an empty array throws
        // ArrayIndexOutOfBoundsException.
        String delimiter = delimiters[0];
        int start = 0;
        int index;
        while ((index = text.indexOf(delimiter, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + delimiter.length();
        }
        // The tail after the last delimiter is always added, so n delimiters give n+1 parts; for
        // example, "a,,b" split on "," gives "a", "", "b".
        parts.add(text.substring(start));
        return parts;
    }

    /** Whether text contains part, optionally ignoring case. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (ignoreCase) {
            // Both sides are lowercased with the default locale before the plain contains test.
            return text.toLowerCase().contains(part.toLowerCase());
        }
        return text.contains(part);
    }

    /** Whether text ends with suffix, optionally ignoring case. */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
