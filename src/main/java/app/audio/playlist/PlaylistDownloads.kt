package app.audio.playlist

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.audio.DownloadState
import app.audio.getPlaylistEntryFromPlaylistId
import app.audio.setDownloadState
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import de.tordevo.android.app.spon.database.AppDatabase

/**
 * Marks the playlist entry of the audio id for download (IN_PROGRESS) and queues the audio
 * download work, which downloads every IN_PROGRESS entry. A missing entry, or one already
 * IN_PROGRESS, is left alone and nothing is queued, so repeated calls do not stack work.
 */
suspend fun downloadAudio(audioId: String) {
    val application = MainApplication.instance
    val playlistDao = AppDatabase.getInstance(application).audioPlaylistDao()
    val entry = playlistDao.getPlaylistEntryFromPlaylistId(audioId)
    if (entry != null && entry.downloadState != DownloadState.IN_PROGRESS) {
        playlistDao.setDownloadState(DownloadState.IN_PROGRESS, audioId)
        // All audio work shares one unique name; APPEND_OR_REPLACE chains the request after any
        // queued one instead of running in parallel.
        WorkManager.getInstance(application).enqueueUniqueWork(
            "mutually_exclusive_audio_work",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java).build()
        )
    }
}
