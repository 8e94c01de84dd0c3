/*
 * Static, stateless checks on text that may be null, plus the integer that is stored for a work
 * state.
 */
package o7;

/**
 * Null-safe string checks and the stored form of work states.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text is null or empty. */
    public static boolean isNullOrEmpty(CharSequence text) {
        // Same test as isEmpty: null and zero length both give true.
        return text == null || text.length() == 0;
    }

    /** True when the text is null or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // An empty, non-null text skips the loop and counts as blank, so "" and " \t" both give
        // true.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The stored integer of a work state (its position, ENQUEUED 0 to CANCELLED 5). */
    public static int stateToInt(b3.i0_2 state) {
        // The value follows the enum's declaration order, so reordering its constants changes the
        // stored integers; a null state throws NullPointerException.
        return state.ordinal();
    }
}
