package app.playlistsync

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Uploads the synced audio playlist ([playlistUploadCoroutine]) as a coroutine block for
 * launch; the kind number and continuation arguments of the call site are not needed.
 */
class PlaylistUploadCoroutine(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playlistUploadCoroutine()
    }
}
