/*
 * Runs the swipe-to-delete decision for one playlist row as a coroutine. It reads the delete-alert
 * preference each time and either hands the position to a confirmation dialog or deletes the row
 * directly.
 */
package app.audio.playlist

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body run when a playlist row is swiped to delete: asks for confirmation first
 * ([DeletePlaylistAlert]) unless the user turned that alert off ("is_audio_delete_alert_enabled"),
 * otherwise removes the row at the adapter position at once (PlaylistAdapter.deleteItem, which
 * also deletes the stored entry and shows a toast).
 */
class PlaylistMoveLambda(
    private val adapter: PlaylistAdapter,
    private val position: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val application = MainApplication.instance
        // The preference defaults to true, so a user who never changed it is asked first.
        if (application.dataStoreManager.getBoolean(PreferenceKeys.audioDeleteAlertEnabled, true, application)) {
            DeletePlaylistAlert(adapter, position).invoke()
        } else {
            PlaylistAdapter.deleteItem(adapter, position)
        }
    }
}
