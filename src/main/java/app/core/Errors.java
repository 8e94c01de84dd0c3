/*
 * Static helper whose unexpectedState() always throws, for branches that must not be reached.
 */
package app.core;

/**
 * Reports states that the code considers impossible.
 */
public final class Errors {
    private Errors() {
    }

    /** Throws an IllegalStateException (a switch met a value it does not know). */
    public static void unexpectedState() {
        throw new IllegalStateException("unexpected state");
    }
}
