package uh

import app.task.ConflatedChannel
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspending helpers for producers and tasks, run with the caller's continuation. */
object b_2 {
    /** Copies the input to the output (copyTo) and returns the number of bytes copied. */
    @JvmStatic
    fun e(input: java.io.InputStream, output: java.io.OutputStream): Long = input.copyTo(output)

    /**
     * Waits until the task ([ConflatedChannel], the app's task type) completes: its value, or the
     * suspended marker until then. A failed task throws its exception, a cancelled one
     * CancellationException.
     */
    @JvmStatic
    fun a(task: Any?, continuation: of.c_2): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = task as ConflatedChannel<Any?>
        val await: suspend () -> Any? = {
            suspendCancellableCoroutine { waiter ->
                source.addOnCompleteListener(Executor { it.run() }) { done ->
                    if (done.isSuccessful) {
                        waiter.resume(done.value)
                    } else {
                        waiter.resumeWithException(done.exception ?: CancellationException("Task was cancelled"))
                    }
                }
            }
        }
        return await.startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * Suspends the producer until its channel is closed (or the producer is cancelled), then runs
     * [onClose] (awaitClose): Unit, or the suspended marker until then.
     */
    @JvmStatic
    fun b(producer: mg.r_2, onClose: yf.a_2, continuation: of.c_2): Any? {
        val channel = producer as SendChannel<*>
        val await: suspend () -> Any = {
            try {
                suspendCancellableCoroutine<Unit> { waiter ->
                    channel.invokeOnClose { waiter.resume(Unit) }
                }
            } finally {
                onClose.a()
            }
            kf.p_2.a
        }
        return await.startCoroutineUninterceptedOrReturn(continuation)
    }
}
