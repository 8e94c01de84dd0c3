/*
 * Static helper with a private constructor. unreachable() throws IllegalStateException, so a
 * switch that covers every case still ends in an exception.
 */
package app.callbacks;

/** Failure for a branch that a complete type switch can never reach. */
public final class Branches {
    private Branches() {
    }

    /** Always throws. */
    public static void unreachable() {
        throw new IllegalStateException("unreachable branch");
    }
}
