/*
 * Forwards an uncaught coroutine exception to kotlinx.coroutines' handleCoroutineException.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** Reporting of uncaught coroutine exceptions. */
public final class ExceptionHandling {

    private ExceptionHandling() {
    }

    /**
     * handleCoroutineException: passes the exception to the context's CoroutineExceptionHandler,
     * or to the thread's uncaught-exception handler when the context has none.
     */
    public static void handleException(Throwable exception, CoroutineContext context) {
        // The argument order is swapped: the library function takes the context first and the
        // exception second.
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
