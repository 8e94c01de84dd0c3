/*
 * Static helper: a null first value equals only null; otherwise the first value's equals method
 * decides.
 */
package app.runtime;

/** Null-safe equality (Kotlin's ==). */
public final class EqualityChecks {
    private EqualityChecks() {
    }

    /** Whether both values are equal or both null. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
