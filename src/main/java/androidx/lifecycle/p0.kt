/*
 * Adapts a two-argument function object to a suspending call. invoke wraps the work in a suspend
 * lambda that waits for the lifecycle to reach STARTED through whenStarted, then hands scope and
 * the lambda's continuation to block.
 */
package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Block run on the main dispatcher: runs [block] with [scope] as its receiver while [lifecycle] is
 * at least STARTED (it is suspended while the lifecycle is below that, and cancelled when it is
 * destroyed).
 */
class p0(
    @JvmField val lifecycle: Lifecycle?,
    @JvmField val scope: kg.u_2?,
    @JvmField val block: yf.p_2?,
    completion: Any?,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val body: suspend () -> Any? = {
            lifecycle!!.whenStarted {
                // block gets the raw continuation, so it may return its value at once or return
                // COROUTINE_SUSPENDED and resume later; either way passes straight through.
                suspendCoroutineUninterceptedOrReturn<Any?> { resumed -> block!!.invoke(scope, resumed) }
            }
        }
        // Started without interception on the caller's continuation, so the first step runs on the
        // calling thread and invoke returns either the result or COROUTINE_SUSPENDED.
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
