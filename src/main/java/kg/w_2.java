package kg;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.TimeoutKt;

/**
 * Coroutine builders and scope helpers (launch, async, withContext, runBlocking, delay,
 * withTimeout, CoroutineScope(...), SupervisorJob()), all handing on to kotlinx.coroutines.
 * Blocks are Function2 values taking (scope, continuation), usually qf.g_2 lambdas; each is
 * passed on through {@link qf.g_2#entry}, so the real builders never call the app's invoke with a
 * continuation that is not an of.c_2.
 */
public final class w_2 {

    private w_2() {
    }

    /** withTimeout: runs the block, cancelling it and throwing when it takes longer than the time. */
    public static Object A(long timeMillis, Function2 block, Continuation continuation) {
        return TimeoutKt.withTimeout(timeMillis, qf.g_2.entry(block), continuation);
    }

    /** CoroutineScope(context): a scope over the context, with a new Job when it has none. */
    public static pg.c_2 b(CoroutineContext context) {
        if (context.get(Job.Key) == null) {
            context = context.plus(JobKt.Job((Job) null));
        }
        return new pg.c_2(context);
    }

    /** SupervisorJob(): a job whose children fail independently. */
    public static h1_2 d() {
        return new h1_2(null);
    }

    /** async in the scope with the default context and start: returns the deferred result. */
    public static z_2 e(CoroutineScope scope, Function2 block, int defaultsMask) {
        CoroutineContext context = CoroutineContextKt.newCoroutineContext(scope, EmptyCoroutineContext.INSTANCE);
        z_2 coroutine = new z_2(context, true, false);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, qf.g_2.entry(block));
        return coroutine;
    }

    /** cancel(): cancels the scope's Job and with it every coroutine started in the scope. */
    public static void f(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }

    /** delay: suspends for the given time without blocking the thread. */
    public static Object h(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    /** Executor.asCoroutineDispatcher(): a dispatcher running work on the executor. */
    public static CoroutineDispatcher k(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    /**
     * launch: starts the block in the scope (context added to the scope's, null for none; start
     * null for the default) and returns its job. The mask only says which arguments the caller
     * left at their defaults.
     */
    public static z_2 q(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                        int defaultsMask) {
        if (context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if (start == null) {
            start = CoroutineStart.DEFAULT;
        }
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        z_2 coroutine = new z_2(newContext, !start.isLazy(), true);
        Function2<Object, Object, Object> entry = qf.g_2.entry(block);
        if (start.isLazy()) {
            coroutine.lazyBlock = entry;
        }
        coroutine.start(start, coroutine, entry);
        return coroutine;
    }

    /** newCoroutineContext: the scope's context plus the given one, as a new coroutine would get. */
    public static CoroutineContext r(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    /** runBlocking: runs the block in the context, blocking this thread until it is done. */
    public static Object u(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, qf.g_2.entry(block));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** runBlocking with the default context: runs the block, blocking this thread until it is done. */
    public static Object v(Function2 block) {
        return u(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
    }

    /** withContext: runs the block in the given context and returns its result. */
    public static Object z(Function2 block, CoroutineContext context, Continuation continuation) {
        return BuildersKt.withContext(context, qf.g_2.entry(block), continuation);
    }
}
