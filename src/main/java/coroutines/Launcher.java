/*
 * Static wrappers for starting and cancelling coroutines. launch passes its arguments unchanged to
 * kg.w_2.q. The two cancel overloads cancel a single job, or cancel a scope's job together with
 * its children, always without a custom cause.
 */
package coroutines;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The launch builder and job cancellation under descriptive names; see kg.w_2. */
public final class Launcher {

    private Launcher() {
    }

    /** launch: starts the block in the scope and returns its job. */
    public static kg.z_2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                                int defaultsMask) {
        // Arguments go on unchanged; the returned job is the one to pass to cancel later.
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }

    /** Cancels the job (job.cancel()). */
    public static void cancel(Job job) {
        // The cast selects the CancellationException overload; a null cause makes kotlinx create
        // its default CancellationException.
        job.cancel((CancellationException) null);
    }

    /** Cancels the scope and its children (scope.cancel()). */
    public static void cancel(CoroutineScope scope) {
        // kotlinx throws an IllegalStateException when the scope's context has no Job to cancel.
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }
}
