/*
 * Null-safe equality: two nulls are equal; otherwise the first value's equals decides.
 */
package intrinsics;

/** Null-safe equality (Intrinsics.areEqual) under a descriptive name. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Null-safe equality of the two values. */
    public static boolean equalsNullSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
