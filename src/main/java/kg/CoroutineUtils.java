/*
 * Forwards scope creation, launching and cancellation to w_2, with no logic of its own.
 */
package kg;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** Scope helpers under descriptive names; see {@link w_2}. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /** CoroutineScope(context): a scope over the context, with a new Job when it has none. */
    public static pg.c_2 createScope(CoroutineContext context) {
        // For a context that already has a Job, that Job is kept as the scope's parent.
        return w_2.b(context);
    }

    /** launch: starts the block in the scope and returns its job. */
    public static z_2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                             int defaultsMask) {
        // The defaults mask is passed along unread; w_2.q fills in null arguments itself.
        return w_2.q(scope, context, start, block, defaultsMask);
    }

    /** scope.cancel(): cancels every coroutine of the scope. */
    public static void cancel(CoroutineScope scope) {
        // Cancels with a null cause, which is a plain cancellation.
        w_2.f(scope);
    }
}
