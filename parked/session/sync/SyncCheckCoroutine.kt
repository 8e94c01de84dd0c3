/*
 * Runs the block directly on the result of d() when no transaction is requested; otherwise it goes
 * through b() with a DEFERRED or IMMEDIATE option. For IMMEDIATE runs, tracker calls on the
 * session are made around b() when c() is false.
 */
package session.sync

import app.invalidation.a0_2
import app.invalidation.b0_2
import app.invalidation.t_2
import app.cyvalin.d0_2
import session.sync.a_2

suspend fun session.sync.SyncCheckCoroutine(
    useTransaction: Boolean,
    deferred: Boolean,
    session: t_2,
    block: (Any?) -> Any?,
    variant: Int
): Any? {
    if (!useTransaction) {
        return block((this as d0_2).d())
    }

    val sessionOption = if (deferred)
        a0_2.DEFERRED
    else
        a0_2.IMMEDIATE

    // A writing run syncs first when no transaction is open yet
    if (!deferred && !c()) {
        session.g().b.f()
    }

    val result = b(sessionOption, a_2(null, block, variant))

    if (deferred) {
        return result
    }

    // c() is read again after b() returns, so the closing call happens only if c() is still false
    // at that point.
    if (!c()) {
        val tracker = session.g()
        tracker.b.e(tracker.e, tracker.f)
    }

    return result
}
