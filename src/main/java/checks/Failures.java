/*
 * Throw helpers declared void; each always throws the named exception with the message, so callers
 * never continue past them.
 */
package checks;

/** Failure helpers: each always throws. */
public final class Failures {
    private Failures() {
    }

    /** Throws an IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws an IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
