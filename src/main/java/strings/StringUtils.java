/*
 * Collects checks that accept null; isEmpty and isNullOrEmpty are the same test under two names.
 */
package strings;

import java.util.Objects;

/**
 * Null-safe string tests.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True when both are null or equal. */
    public static boolean areEqual(Object first, Object second) {
        // Objects.equals calls first.equals(second) only when first is not null, so equality
        // follows the equals method of first.
        return Objects.equals(first, second);
    }

    /** Whether text is null, empty or only whitespace. */
    public static boolean isNullOrBlank(String text) {
        // trim removes characters up to U+0020, so "  \t" counts as blank, while other Unicode
        // spaces do not.
        return text == null || text.trim().isEmpty();
    }
}
