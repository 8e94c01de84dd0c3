/*
 * Records playlist entries and, when asked and when offline auto-download is on, starts the
 * download worker. It can also turn a stored cancellation flag into a status reset. Both methods
 * read preferences from the application's data store. Any worker is enqueued under the unique name
 * that the other jobs in this package use, so downloads run as one chain.
 */
package app.audio.sync

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.audio.ClipState
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import app.datastore.PreferenceKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AudioDownloadScheduler {
    suspend fun updateAndSchedule(entries: List<ClipState>, startDownload: Boolean, ids: List<String>?, key: String) {
        val isAutoDownload = MainApplication.getApplication().dataStoreManager
            .getBoolean(PreferenceKeys.offlineAudioAutoDownloadEnabled, false, MainApplication.getApplication())
        // The entries are written on the IO dispatcher even when auto-download is off, and the
        // preference value is passed along with them.
        withContext(Dispatchers.IO) {
            addAudiosToPlaylist(entries, ids, isAutoDownload, key)
        }
        if (startDownload && isAutoDownload) {
            val workRequest = OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java).build()
            WorkManager.getInstance(MainApplication.getApplication())
                .enqueueUniqueWork(
                    "mutually_exclusive_audio_work",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
        }
    }

    suspend fun resetPendingState() {
        val wasCancelled = MainApplication.getApplication().dataStoreManager
            .getBoolean(PreferenceKeys.audioDownloadWorkCancelled, false, MainApplication.getApplication())
        // The flag is cleared before the reset runs, and mode 1 of the reset job marks entries
        // left in progress as errors.
        if (wasCancelled) {
            MainApplication.getApplication().dataStoreManager
                .putBoolean(PreferenceKeys.audioDownloadWorkCancelled, false, MainApplication.getApplication())
            withContext(Dispatchers.IO) {
                AudioStatusResetJob(1).invoke()
            }
        }
    }
}
