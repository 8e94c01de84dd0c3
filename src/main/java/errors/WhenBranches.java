/*
 * Lets callers end an enum branch that matched nothing; noMatch never returns normally.
 */
package errors;

/** Failure of an exhaustive branch over an enum that met an unknown value. */
public final class WhenBranches {
    private WhenBranches() {
    }

    /** Always throws (kotlin.NoWhenBranchMatchedException). */
    public static void noMatch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
