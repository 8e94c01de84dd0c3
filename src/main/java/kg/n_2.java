/*
 * Gives a deferred value completed from outside rather than by a coroutine body. M sets the final
 * state once, await suspends until then, and cancellation completes it at once.
 */
package kg;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * A deferred value that is completed from outside (kotlinx.coroutines' CompletableDeferred):
 * {@link #M(Object)} completes it with a value or with a {@link p_2} failure.
 */
public class n_2 extends JobSupport implements a1_2, m_2 {

    /** Builds an active deferred, a child of parent when one is given. */
    public n_2(Job parent) {
        // true creates the job in the active state, so it counts as running until M or cancel.
        super(true);
        // A null parent leaves it without a parent; otherwise cancelling the parent cancels this
        // deferred too.
        initParentJob(parent);
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // There is no body to wait for, so a cancelled job completes immediately instead of
        // staying in a cancelling state.
        return true;
    }

    @Override
    public Object M(Object state) {
        // Only the first completion takes effect. The returned object is the library's completion
        // result, not a boolean.
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }

    @Override
    public Object await(Continuation<? super Object> continuation) {
        // Suspends until M has given a state, then yields the value or throws the failure.
        return awaitInternal((Continuation) continuation);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public SelectClause1<Object> getOnAwait() {
        return (SelectClause1<Object>) getOnAwaitInternal();
    }
}
