/*
 * Descriptive names that pass straight through to j_2.
 */
package zf;

/** Kotlin intrinsics under descriptive names; see {@link j_2}. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Null-safe equality of the two values. */
    public static boolean areEqual(Object first, Object second) {
        return j_2.a(first, second);
    }

    /** Throws the error for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // Always throws, since j_2.e throws unconditionally; it never returns normally.
        j_2.e(propertyName);
    }
}
