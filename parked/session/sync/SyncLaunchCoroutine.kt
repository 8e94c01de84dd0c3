/*
 * Chooses how the wrapped sync check runs and wraps it in session.q(). Variant 0 derives
 * useTransaction from the session state; any other variant takes the flags as given.
 */
package session.sync

import app.invalidation.t_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SyncLaunchCoroutine(
    variant: Int,
    session: t_2,
    flag: Boolean,
    secondFlag: Boolean,
    fn: (Any?) -> Any?,
): Any? {
    if (variant == 0) {
        // Example: if k() and l() are both true, this is false whatever flag is; if either is
        // false, flag decides.
        val useTransaction = (!session.k() || !session.l()) && flag
        return session.q(secondFlag) {
            SyncCheckCoroutine(
                useTransaction = useTransaction,
                deferred = secondFlag,
                session = session,
                block = fn,
                variant = 0
            )
        }
    }

    // Any nonzero variant swaps the flags' roles: flag goes to q() and becomes deferred, and
    // secondFlag alone decides useTransaction.
    return session.q(flag) {
        SyncCheckCoroutine(
            useTransaction = secondFlag,
            deferred = flag,
            session = session,
            block = fn,
            variant = 1
        )
    }
}
