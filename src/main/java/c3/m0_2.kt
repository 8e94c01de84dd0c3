/*
 * Suspends until a worker's ListenableFuture completes and ties cancellation of the waiting
 * coroutine to that future.
 */
package c3

import androidx.concurrent.futures.await
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException

/** Running a worker: log tag [a] and waiting for the worker's result. */
object m0_2 {
    @JvmField
    val a: String = b3.x_2.tag("WorkerWrapper")

    /**
     * Waits for the worker's future: its result, or the suspended marker until then. When the
     * waiting coroutine is cancelled, the worker's future is cancelled too.
     */
    @JvmStatic
    fun a(future: ListenableFuture<ListenableWorker.Result>, worker: ListenableWorker, continuation: of.c_2): Any? {
        val await: suspend () -> Any? = {
            try {
                future.await()
            } catch (e: CancellationException) {
                // cancel(false) stops the future without interrupting a running worker thread;
                // rethrowing keeps the coroutine cancelled.
                future.cancel(false)
                throw e
            }
        }
        // Starts the block in the caller's continuation without dispatch, returning the value at
        // once when the future is already done, or COROUTINE_SUSPENDED otherwise.
        return await.startCoroutineUninterceptedOrReturn(continuation)
    }
}
