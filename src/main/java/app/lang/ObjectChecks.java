package app.lang;

import java.util.Objects;

/**
 * Null-safe object comparison.
 */
public final class ObjectChecks {
    private ObjectChecks() {
    }

    /** Returns true when both are null or first equals second. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
