/*
 * Wraps a coroutine context as a scope that adds nothing of its own: getCoroutineContext returns
 * the stored context as given, and qf.g_2.scopeOf uses it to turn a real library scope into the
 * app's scope type.
 */
package pg;

import kotlin.coroutines.CoroutineContext;

/**
 * A scope that only holds a context (kotlinx.coroutines' ContextScope), as made by
 * {@code kg.w_2.b(context)} or directly with a context that already carries a Job.
 */
public final class c_2 implements kg.u_2, CoroutineContextScope, CoroutineScopeHolder {
    private final CoroutineContext context;

    /** Builds the scope over the given context. */
    public c_2(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ")";
    }
}
