/*
 * Switches to the given coroutine context and runs the sync launch there as variant 0, returning
 * its result unchanged.
 */
package session.sync

import app.invalidation.t_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun SyncRunCoroutine(
    dispatcher: CoroutineContext,
    session: t_2,
    flag: Boolean,
    secondFlag: Boolean,
    fn: (Any?) -> Any?,
): Any? {
    return withContext(dispatcher) {
        SyncLaunchCoroutine(0, session, flag, secondFlag, fn)
    }
}
