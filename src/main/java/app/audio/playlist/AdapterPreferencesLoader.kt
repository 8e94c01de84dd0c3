/*
 * Copies two stored boolean preferences, each defaulting to false when unset, onto the playlist
 * dialog's adapter switch flags and then refreshes the dialog; it runs as a coroutine body through
 * invoke or run.
 */
package app.audio.playlist

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog

class AdapterPreferencesLoader(private val dialog: AudioPlaylistBottomSheetDialog) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(dialog: AudioPlaylistBottomSheetDialog, completion: kotlin.coroutines.Continuation<*>?) : this(dialog)
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {

        dialog.adapter.firstSwitchChecked = MainApplication.getInstance().dataStoreManager.getBoolean(PreferenceKeys.offlineAudioAutoDownloadEnabled, false, MainApplication.getInstance())
        dialog.adapter.secondSwitchChecked = MainApplication.getInstance().dataStoreManager.getBoolean(PreferenceKeys.playlistSyncEnabled, false, MainApplication.getInstance())
        // The refresh comes after both flags are set, so the adapter redraws with the two new
        // values together.
        dialog.refreshAdapter()
    }
}
