/*
 * Static pass-through to kotlin.text, so Java callers get the Kotlin behaviour.
 */
package app.strings;

import kotlin.text.StringsKt;

/**
 * String tests used by the status-line parser, handed on to the Kotlin text functions.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Returns true when text starts with prefix, ignoring case when asked. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Parses a decimal int, or returns null when text is not one. */
    public static Integer toIntOrNull(String text) {
        // A leading sign is accepted; any other non-digit, or a value beyond the int range, gives
        // null rather than an exception, e.g. "12a" gives null.
        return StringsKt.toIntOrNull(text);
    }
}
