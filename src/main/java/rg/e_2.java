/*
 * Delegates every dispatcher call to the wrapped target y, so code typed against
 * DispatcherRegistry runs on a stock kotlinx dispatcher. Whether to dispatch, the dispatch itself,
 * yielding and even the printed name all come from the target.
 */
package rg;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher that runs work on one of kotlinx.coroutines' real dispatchers; {@code kg.e0_2.a}
 * is the one for Dispatchers.Default.
 */
public class e_2 extends DispatcherRegistry {
    /** The real dispatcher that runs the work. */
    public final CoroutineDispatcher y;

    /** Hands every dispatch on to the given dispatcher. */
    public e_2(CoroutineDispatcher target) {
        this.y = target;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Answering from the target keeps its own rule on when a block must be rescheduled.
        return y.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        y.dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        y.dispatchYield(context, block);
    }

    @Override
    public String toString() {
        // Logs and debug output name the real dispatcher rather than this wrapper.
        return y.toString();
    }
}
