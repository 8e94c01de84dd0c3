/*
 * Repairs the download states of playlist entries in one of two directions, chosen by the mode.
 * Mode 0 restarts failed downloads by marking them in progress and enqueuing the worker. Any other
 * mode marks every entry still in progress as an error, as the scheduler does after a cancelled
 * run.
 */
package app.audio.sync

import app.audio.DownloadState
import app.audio.AudioPlaylistEntry
import app.audio.PlaylistByStateQuery
import app.audio.selectCompletedIds
import app.audio.updateAll
import app.util.FlowUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import de.tordevo.android.app.spon.database.AppDatabase

class AudioStatusResetJob(private val mode: Int) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> resetAndSchedule()
            else -> resetErrors()
        }
    }

    private suspend fun resetAndSchedule() {
        val db = AppDatabase.getInstance(MainApplication.getApplication())
        val dbWrapper = db.audioPlaylistDao
        // Only entries in ERROR state are read. If there are none, an empty list is still written
        // and the worker is still enqueued.
        val lst = FlowUtils.awaitFlow(
            dbWrapper.database,
            shouldCommit = true,
            shouldNotify = false,
            block = PlaylistByStateQuery(db.audioPlaylistDao, DownloadState.ERROR, 0)
        ) as List<AudioPlaylistEntry>

        for (entry in lst) {
            entry.downloadState = DownloadState.IN_PROGRESS
        }

        db.audioPlaylistDao.updateAll(lst)
        val workRequest = OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java).build()
        WorkManager.getInstance(MainApplication.getApplication())
            .enqueueUniqueWork(
                "mutually_exclusive_audio_work",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
    }

    private suspend fun resetErrors() {
        val db = AppDatabase.getInstance(MainApplication.getApplication())
        val lst = db.audioPlaylistDao.selectCompletedIds()
        // Example: with three entries, two IN_PROGRESS and one ERROR, all three end as ERROR. All
        // three are written back, including the one that did not change.
        for (entry in lst) {
            if (entry.downloadState == DownloadState.IN_PROGRESS) {
                entry.downloadState = DownloadState.ERROR
            }
        }
        db.audioPlaylistDao.updateAll(lst)
    }
}
