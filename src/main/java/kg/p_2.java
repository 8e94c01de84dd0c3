/*
 * Wraps a failure cause in the library's exceptional completion state, so M(new p_2(e, false))
 * fails a job with e.
 */
package kg;

/**
 * The state of a job that failed: the same object kotlinx.coroutines uses
 * (CompletedExceptionally), so a job completed with it fails with {@code cause}.
 */
public class p_2 extends kotlinx.coroutines.CompletedExceptionally {

    /** Records the failure cause and whether it was already handled. */
    public p_2(Throwable cause, boolean handled) {
        // handled records whether the failure has already been reported, which is passed on
        // unchanged.
        super(cause, handled);
    }
}
