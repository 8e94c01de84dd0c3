/*
 * Holds the repository and hands it to refreshDenyList when the launched block runs; the scope is
 * not read, and each invoke makes the call again.
 */
package app.sync

import app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reloads the url deny list when it is due ([refreshDenyList]) as a coroutine block for launch;
 * the continuation argument of the call site is not needed.
 */
class DenyListRefreshLambda(
    private val repository: Repository,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refreshDenyList(repository)
    }
}
