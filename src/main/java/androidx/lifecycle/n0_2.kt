/*
 * Provides a two-argument function that starts a suspend body on the given continuation. The body
 * awaits the worker's foreground info, logs, then awaits the updater's future. scope and
 * completion are not used.
 */
package androidx.lifecycle

import android.content.Context
import androidx.concurrent.futures.await
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Block that moves expedited work into the foreground before it starts (below API 31): asks the
 * worker for its foreground info and hands it to the foreground updater.
 */
class n0_2(
    @JvmField val worker: b3.w_2,
    @JvmField val workSpec: j3.n_2,
    @JvmField val foregroundUpdater: k3.o_2?,
    @JvmField val context: Context,
    completion: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val body: suspend () -> Any = {
            val info = worker.foregroundInfoAsync.await()
            if (info == null) {
                // A null info ends the body with this exception, so the updater is never called.
                throw IllegalStateException("Worker was marked important (${workSpec.workerClassName}) but did not provide ForegroundInfo")
            }
            b3.x_2.e().a(c3.m0_2.a, "Updating notification for ${workSpec.workerClassName}")
            foregroundUpdater?.setForegroundAsync(context, worker.id, info)?.await()
            kf.p_2.a
        }
        // Starts on the calling thread without a dispatcher. Returns the body's result, or the
        // suspended marker while a future is pending. A null updater skips only the last await.
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any>)
    }
}
