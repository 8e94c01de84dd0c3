/*
 * Throw helpers declared void; each always throws, so control never returns to the caller. A null
 * message gives an exception whose message is null.
 */
package checks;

/**
 * Reports states and arguments that callers consider impossible. Every method throws; callers
 * write a {@code return null} after the call only to satisfy the compiler.
 */
public final class Check {
    private Check() {
    }

    /** Throws an IllegalStateException with the message. */
    public static void fail(String message) {
        // Same exception type as illegalState.
        throw new IllegalStateException(message);
    }

    /** Throws an IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws an IndexOutOfBoundsException with the message. */
    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /** Throws an IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
