/*
 * Decides between a confirmation dialog and an immediate clear when the user asks to empty the
 * playlist. The preference is read each time this runs, so a changed setting applies at once.
 */
package app.audio.playlist

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body run by the playlist header's "clear playlist" link: asks for confirmation first
 * ([DialogSupplier] kind 0) unless the user turned that alert off ("is_clear_playlist_alert_enabled"),
 * otherwise clears the playlist at once (PlaylistAdapter.deleteAll).
 */
class ClearPlaylistAlert(
    private val adapter: PlaylistAdapter,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val application = MainApplication.instance
        // A missing preference counts as true, so the dialog shows until the user switches it off.
        if (application.dataStoreManager.getBoolean(PreferenceKeys.clearPlaylistAlertEnabled, true, application)) {
            DialogSupplier(adapter, 0).invoke()
        } else {
            PlaylistAdapter.deleteAll(adapter)
        }
    }
}
