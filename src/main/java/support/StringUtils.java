/*
 * Wraps Objects.equals: two nulls are equal, one null is not, and otherwise the equals method of
 * first decides.
 */
package support;

import java.util.Objects;

/**
 * Null-safe comparison.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when both are null or equal. */
    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
