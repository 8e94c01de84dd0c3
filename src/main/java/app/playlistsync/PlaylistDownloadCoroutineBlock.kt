package app.playlistsync

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Downloads the synced audio playlist ([playlistDownloadCoroutine]) as a coroutine block for
 * launch; the kind number and continuation arguments of the call site are not needed.
 */
class PlaylistDownloadCoroutine(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playlistDownloadCoroutine()
    }
}
