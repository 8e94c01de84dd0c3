/*
 * Gives the Kotlin null-safe equality check as a static helper.
 */
package jvm;

/** Kotlin intrinsics (kotlin.jvm.internal.Intrinsics). */
public final class Intrinsics {

    private Intrinsics() {
    }

    /** Null-safe equality of the two values. */
    public static boolean areEqual(Object first, Object second) {
        // Both null gives true. Only first null gives false. Otherwise first.equals(second)
        // decides, so for first "x" and second null the result is whatever String.equals returns,
        // which is false.
        return first == null ? second == null : first.equals(second);
    }
}
