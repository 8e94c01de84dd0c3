/*
 * Forwards a containment test with optional case folding to the Kotlin standard library.
 */
package strings;

import kotlin.text.StringsKt;

/**
 * String tests handed on to the Kotlin text functions.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Returns true when text contains other, ignoring case when asked. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        // An empty other is found at index 0 of any text, so the call returns true for it.
        return StringsKt.contains(text, other, ignoreCase);
    }
}
