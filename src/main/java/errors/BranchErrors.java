/*
 * Gives Java callers one way to fail an exhaustive branch; noMatch never returns normally, so code
 * after it is unreachable.
 */
package errors;

import kotlin.NoWhenBranchMatchedException;

/**
 * Failures of exhaustive branches.
 */
public final class BranchErrors {
    private BranchErrors() {
    }

    /** Throws NoWhenBranchMatchedException: a value matched none of the branches. */
    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
