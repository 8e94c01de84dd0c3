/*
 * Captures the reader activity, page id and position at construction and passes them to one
 * suspend call when the launched block runs. The scope argument is not read, and each invoke makes
 * the call again.
 */
package app.selritec

import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves the reader's last reading position ([saveReadingPosition]) as a coroutine block for
 * launch; the continuation argument of the call site is not needed.
 */
class SaveReadingPosition(
    private val activity: OfflinePublicationReaderActivity,
    private val pageId: String,
    private val position: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveReadingPosition(activity, pageId, position)
    }
}
