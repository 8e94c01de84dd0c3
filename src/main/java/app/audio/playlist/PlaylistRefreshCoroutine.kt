/*
 * Rebuilds the playlist dialog's list. It loads playlist entries on the IO dispatcher and turns
 * each one into a MediaItem appended to the passed list, so anything already in that list stays
 * ahead of the new items. It then reads the tooltip flag, cancels and clears both pending helpers,
 * installs the list, refreshes the dialog and notifies the listener.
 */
package app.audio.playlist

import android.util.Log
import app.audio.AudioPlaylistEntry
import app.audio.DownloadState
import app.audio.ProgressState
import app.audio.sync.MediaItem
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class PlaylistRefreshCoroutine(private val items: ArrayList<MediaItem>,private val dialog: AudioPlaylistBottomSheetDialog) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(items: ArrayList<MediaItem>, dialog: AudioPlaylistBottomSheetDialog, completion: kotlin.coroutines.Continuation<*>?) : this(items, dialog)
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {

        val playlist = withContext(Dispatchers.IO){
            AudioPlaylistSuspend(2, 12).run()
        } as List<AudioPlaylistEntry>

        playlist.forEach { entry ->
            val item= MediaItem()
            item.id = ""
            item.title = ""
            item.downloadPolicy = DownloadState.NOT_DOWNLOADED
            item.largeImageUrl = ""
            item.smallImageUrl = ""
            item.subscription = ""
            item.state = ProgressState.UNPLAYED
            item.index = -1
            // Every default above except index is overwritten here. Fields are copied by position
            // rather than by name, so title takes url and largeImageUrl takes audioTitle.
            item.id = entry.audioId
            item.title = entry.url
            item.downloadPolicy = entry.downloadState
            item.largeImageUrl = entry.audioTitle
            item.smallImageUrl = entry.publicationName
            item.subscription = entry.posterUrl
            item.duration = entry.playLengthSeconds
            item.size = entry.currentPositionSeconds
            item.state = entry.progressState
            item.progress = entry.fileSizeKb
            item.downloaded = entry.isAudioPlus
            // Splitting on commas gives one string per flag, and an empty flags string gives a
            // list holding one empty string.
            item.tracks = entry.flags.split(",")
            item.queue = entry.chapterMarkerTitles
            item.history = entry.chapterMarkerTimeCodesSeconds
            items.add(item)
        }
        val tooltipShown = MainApplication.getInstance().dataStoreManager.getBoolean(PreferenceKeys.hasSeenPlaylistBalloonTooltip, false, MainApplication.getInstance())
        dialog.adapter.tooltipShown = tooltipShown
        // Each helper is cancelled in its own try, so a failure on one still lets the other be
        // cleared and the refresh go on.
        try {
            dialog.adapter.itemTouchHelper?.cancel()
            dialog.adapter.itemTouchHelper = null
        }catch (e: Exception) {
            Log.e("logging_audio", "Exception when trying to cancel pending delete dialog: $e")
        }
        try {
            dialog.adapter.swipeHelper?.cancel()
            dialog.adapter.swipeHelper = null
        }catch (e: Exception) {
            Log.e("logging_audio", "Exception when trying to cancel pending clear playlist dialog: $e")
        }
        dialog.adapter.items = items
        dialog.refreshAdapter()
        // If the reference is null or get() returns null, the three callbacks are skipped;
        // otherwise they run in this order.
        dialog.playlistListener?.get()?.run {
            onDataRefresh()
            onDataStart()
            onFeedFinished()
        }
    }
}
