/*
 * A single static entry point that runs a coroutine body to completion.
 */
package concurrency;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/** Runs a coroutine body on the calling thread and blocks until it is done (runBlocking). */
public final class BlockingRunner {
    private BlockingRunner() {
    }

    /** Runs block with an empty coroutine context and returns its result. */
    public static Object run(Function2 block) {
        // Passes block with EmptyCoroutineContext to kg.w_2.u and returns its result; the calling
        // thread waits until then.
        return kg.w_2.u(EmptyCoroutineContext.INSTANCE, block);
    }
}
