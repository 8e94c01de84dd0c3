package util;

/**
 * Throws for values that must not be missing.
 */
public final class Failures {
    private Failures() {
    }

    /** Throws NullPointerException with the message. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
