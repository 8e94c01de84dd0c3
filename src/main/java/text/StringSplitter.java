/*
 * Static substring test and a multi-delimiter split, both built on String and java.util.regex.
 */
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Substring search and splitting of strings. */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** Whether the text contains the part, optionally ignoring case. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        // Lower-cases both sides in the default locale before searching.
        if (ignoreCase) {
            return text.toLowerCase().contains(part.toLowerCase());
        }
        return text.contains(part);
    }

    /**
     * Splits the text at every occurrence of any of the delimiters, keeping empty pieces
     * ("a##b" split at "#" gives a, "", b).
     */
    public static List<String> split(String text, String[] delimiters) {
        StringBuilder pattern = new StringBuilder();
        // Builds one alternation pattern, such as "#|;" for the delimiters # and ;.
        for (int i = 0; i < delimiters.length; i++) {
            if (i > 0) {
                pattern.append('|');
            }
            // Quoting makes each delimiter literal, so "." splits only at dots. Where two
            // delimiters match at the same position, the earlier one in the array wins.
            pattern.append(Pattern.quote(delimiters[i]));
        }
        // Limit -1 keeps trailing empty pieces as well: "a#" split at "#" gives a and "".
        String[] pieces = Pattern.compile(pattern.toString()).split(text, -1);
        List<String> result = new ArrayList<>(pieces.length);
        for (String piece : pieces) {
            result.add(piece);
        }
        return result;
    }
}
