/*
 * Rebuilds playlist rows for the given audios, writes them in one batch and then records a banner
 * event that depends on checkForNewPlaylist. Each audio is matched by id against the completed
 * entries already stored, so it keeps that entry's list index, download state, download url and
 * file size. Audios with no stored entry get indexes after the stored ones. Once the rows are
 * inserted, a pending-work signal is emitted. A "BANNER_TYPE_ADDED" or "BANNER_TYPE_SYNCED" value
 * saves a banner and shows it on the current activity, and a Crashlytics record with the audio
 * count ends every call.
 */
package app.audio.sync

import bannerdata.Banner as AnalyticsEvent
import app.audio.ClipState as Audio
import app.audio.insertAll
import app.audio.selectCompletedIds
import app.audio.AudioPlaylistEntry
import app.audio.DownloadState
import app.banner.AnimationType
import app.banner.BannerListener
import app.banner.BannerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import app.prefs.AppPreferences
import app.action.PendingWorkQueue
import app.uievents.PendingWorkType

/**
 * Adds a list of [Audio] objects to the playlist.
 *
 * @param audios The list of audios which will be added to the playlist.
 * @param preLoadedAudios Ids of already pre-loaded audios; they are stored as finished downloads.
 * @param updateBanner If true, audios that are not downloaded, failed or have a changed download url are marked as in progress.
 * @param checkForNewPlaylist The type of banner to show afterwards, if any.
 */
suspend fun addAudiosToPlaylist(
    audios: List<Audio>,
    preLoadedAudios: List<String?>?,
    updateBanner: Boolean,
    checkForNewPlaylist: String?,
) {
    val appDatabase = AppDatabase.getInstance(MainApplication.getInstance())
    val newAudios: MutableList<AudioPlaylistEntry> = ArrayList()
    val audioPlaylistDao = appDatabase.audioPlaylistDao
    val selectCompletedIds: List<AudioPlaylistEntry> =
        audioPlaylistDao.selectCompletedIds()
    // Starts at the last existing index, so the first new audio lands right after the stored
    // entries. For example, with 3 stored entries it starts at 2 and the first new audio gets 3.
    var currentOldPlaylistIndex = selectCompletedIds.size - 1
    var i = 0
    val size = audios.size
    while (i < size) {
        val audio = audios[i]
        val audioId = audio.audioId
        val first = selectCompletedIds.find { entry: AudioPlaylistEntry ->
            entry.audioId == audioId
        }
        // An audio with no stored entry maps to -1 and counts as new, and so does a stored entry
        // whose own listIndex is -1.
        val audioListIndex = first?.listIndex ?: -1
        val newListIndex = if (audioListIndex == -1) {
            // Increment before use, so each new audio takes the next free index and no two new
            // audios share one.
            currentOldPlaylistIndex++
            currentOldPlaylistIndex
        } else {
            audioListIndex
        }
        val audio_is_pre_loaded = preLoadedAudios?.contains(audioId) ?: false
        // The stored download url is used when an entry exists; otherwise the comparison below is
        // made against this initial value.
        var preLoadDownloadUrl: String? = ""
        if (first != null) {
            preLoadDownloadUrl = first.downloadUrl
        }
        // A stored state always wins over the pre-loaded flag; pre-loading only decides between
        // FINISHED and NOT_DOWNLOADED for audios without a stored entry.
        var download_state = first?.downloadState ?: if (audio_is_pre_loaded) DownloadState.FINISHED else DownloadState.NOT_DOWNLOADED
        // When updateBanner is set, a missing, failed or re-pointed download is reset to
        // IN_PROGRESS, even if the stored state was FINISHED but the url has changed.
        if (updateBanner &&
            (download_state == DownloadState.NOT_DOWNLOADED || download_state == DownloadState.ERROR || audio.downloadUrl != preLoadDownloadUrl)
        ) {
            download_state = DownloadState.IN_PROGRESS
        }
        // Pre-loaded audios read their size from preferences and ignore any stored size; other
        // audios keep the stored size, or 0 when there is none.
        val file_size_kb = if (audio_is_pre_loaded) {
            AppPreferences.getFileSizeKb(audioId)
        } else {
            first?.fileSizeKb ?: 0
        }
        val newAudio = AudioPlaylistEntry(audioId, newListIndex, audio.url, audio.downloadUrl, download_state, audio.audioTitle, audio.publicationName, audio.posterUrl, audio.playLengthSeconds, audio.currentTimeSeconds, audio.progressState, file_size_kb, false, audio.flags, audio.completedTimeSeconds, audio.chapterMarkerTimeCodesSeconds, audio.chapterMarkerTitles)
        newAudios.add(newAudio)
        i++
    }

    // All rows go in one call after the loop, and the pending-work event is emitted only after
    // they are written.
    audioPlaylistDao.insertAll(newAudios)
    PendingWorkQueue.eventBus.emit(PendingWorkType.INSTANCE)
    // Only "BANNER_TYPE_ADDED" leads to the else branch; "BANNER_TYPE_SYNCED" saves the
    // synchronized banner, and null or any other value saves no banner.
    if (checkForNewPlaylist == null || !checkForNewPlaylist.equals("BANNER_TYPE_ADDED")) {
        if (checkForNewPlaylist != null && checkForNewPlaylist.equals("BANNER_TYPE_SYNCED")) {
            val randomBuilder = StringBuilder()
            // Builds a 20-character id from uppercase letters and digits for the saved banner.
            repeat(20) {
                randomBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[(Math.random() * 36).toInt()])
            }
            val randomPushId = randomBuilder.toString()
            val analyticsObject = AnalyticsEvent(
                4,
                (System.currentTimeMillis() / 1000L).toInt(),
                randomPushId,
                "type_playlist_synchronized",
                "",
                true
            )
            BannerManager.saveBanner(analyticsObject)
            val publicationActivity = MainApplication.getInstance().currentActivity
            // A banner is shown only when the current activity still exists, is not finishing and
            // implements BannerListener; it is saved in any case.
            if (publicationActivity != null && !publicationActivity.isFinishing) {
                var bannerListener: BannerListener? = null
                if (publicationActivity is BannerListener) {
                    bannerListener = publicationActivity
                }
                if (bannerListener != null) {
                    bannerListener.showBanner(AnimationType.DEFAULT_ANIMATION, false, null)
                }
            }
        }
    } else {
        val old_audios_amount = audios.size
        val symmetric_difference_audios = audios
        val push_message = BannerManager.instance
        var singleAudioSubdomain = ""
        if (push_message != null) {
            // Both parts are cast to String, so a value of any other type throws here.
            singleAudioSubdomain = push_message.first as String
            val pushPublicationId = push_message.second as String
            // The subdomain only applies when exactly the announced audio was added
            if (pushPublicationId.length <= 0 || symmetric_difference_audios.size != 1 ||
                symmetric_difference_audios.get(0).publicationId != pushPublicationId
            ) {
                singleAudioSubdomain = ""
            }
        }
        val randomBuilder = StringBuilder()
        repeat(20) {
            randomBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[(Math.random() * 36).toInt()])
        }
        val id = randomBuilder.toString()
        // With 3 audios and no subdomain this gives "audioAmount=3#xOx#singleAudioSubdomain=".
        val eventString = "audioAmount=" + old_audios_amount + "#xOx#singleAudioSubdomain=" + singleAudioSubdomain
        val type = "type_audio_entries_added"
        val analyticsObject = AnalyticsEvent(4, (System.currentTimeMillis() / 1000L).toInt(), id, type, eventString, true)
        BannerManager.saveBanner(analyticsObject)
        // Cleared after use so a later call does not reuse the same value.
        BannerManager.instance = null
        val publicationActivity = MainApplication.getInstance().currentActivity
        if (publicationActivity != null && !publicationActivity.isFinishing) {
            var bannerListener: BannerListener? = null
            if (publicationActivity is BannerListener) {
                bannerListener = publicationActivity
            }
            if (bannerListener != null) {
                bannerListener.showBanner(AnimationType.DEFAULT_ANIMATION, false, null)
            }
        }
    }
    // Any count other than more than one produces the singular message.
    if (audios.size > 1) {
        FirebaseCrashlytics.getInstance().recordException(Throwable("Successfully added " + audios.size + " audios to playlist"))
    } else {
        FirebaseCrashlytics.getInstance().recordException(Throwable("Successfully added 1 audio to playlist"))
    }
}
