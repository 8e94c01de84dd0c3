/*
 * Wraps one suspend call so it can be passed where a suspend block with a CoroutineScope receiver
 * is expected; invoke does not read the scope and forwards force.
 */
package app.selritec

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Deletes the outdated offline publications ([deleteOutdatedPublications]) as a coroutine block
 * for launch; the continuation argument of the call site is not needed.
 */
class DeleteOutdatedPublications(
    private val force: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deleteOutdatedPublications(force)
    }
}
