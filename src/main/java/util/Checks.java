package util;

/** Failure helpers. */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException with message followed by the value. */
    public static void fail(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
