/*
 * A null first argument matches only null; otherwise the first argument's equals decides.
 */
package checks;

/** Null-safe equality. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or equal. */
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
