/*
 * Kotlin-style trimIndent in Java. The text is split on any line break, and the smallest leading
 * whitespace is measured over the non-blank lines. That many characters are cut from every line,
 * and the lines are joined with "\n" whatever the original breaks were.
 */
package ig;

import java.util.ArrayList;
import java.util.List;

/** Indent functions of the Kotlin standard library. */
public final class h_2 {

    private h_2() {
    }

    /**
     * trimIndent: removes the indent common to all non-blank lines, and the first and last
     * lines when they are blank.
     */
    public static String V(String text) {
        // The -1 limit keeps trailing empty strings, so a final line break leaves a blank last
        // line, which is then dropped.
        String[] lines = text.split("\r\n|\n|\r", -1);
        int minIndent = Integer.MAX_VALUE;
        for (String line : lines) {
            if (line.isBlank()) {
                continue;
            }
            int indent = 0;
            while (indent < line.length() && Character.isWhitespace(line.charAt(indent))) {
                indent++;
            }
            minIndent = Math.min(minIndent, indent);
        }
        if (minIndent == Integer.MAX_VALUE) {
            minIndent = 0;
        }
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Example: "\n    a\n      b\n  " has indents 4 and 6; the blank first and last lines
            // go, giving "a\n  b".
            if ((i == 0 || i == lines.length - 1) && line.isBlank()) {
                continue;
            }
            // Blank lines shorter than minIndent become empty; when every line is blank, minIndent
            // stays 0.
            kept.add(line.length() >= minIndent ? line.substring(minIndent) : "");
        }
        return String.join("\n", kept);
    }
}
