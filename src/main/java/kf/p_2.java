/*
 * Defines the single no-result value returned by code that produces nothing useful. Only a exists,
 * so identity comparison is enough to test for it.
 */
package kf;

/**
 * The Unit type of the app's compiled Kotlin code: {@link #a} is its only value, returned by
 * functions and lambdas that produce nothing useful. (It is the app's own Unit object, not
 * kotlin.Unit.INSTANCE: Java callers declare variables of type kf.p_2.)
 */
public final class p_2 {
    /** The single Unit value. */
    public static final p_2 a = new p_2();

    /**
     * Private, so a stays the only instance.
     */
    private p_2() {
    }

    @Override
    public String toString() {
        // Prints the same text as Kotlin's own Unit.
        return "kotlin.Unit";
    }
}
