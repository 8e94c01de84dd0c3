/*
 * Runs either a playlist sync or a single-audio download for one key, chosen by the mode. Sync
 * refreshes the entry data, records each entry's position by audio id, hands that map to a block
 * on the IO dispatcher and then stores the key. Download marks the entry in progress and enqueues
 * the shared worker.
 */
package app.audio.sync

import androidx.lifecycle.m0_2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.audio.DownloadState
import app.audio.AudioPlaylistEntry
import app.audio.WorkDbQuery as PlaylistFlowQuery
import app.audio.selectCompletedIds
import app.audio.updateAll
import app.action.PendingWorkQueue
import app.uievents.PendingWorkType
import app.prefs.AppPreferences
import app.util.FlowUtils
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class OfflineAudioSyncJob(
    private val mode: Int,
    private val key: String
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> runSync()
            else -> runDownload()
        }
    }

    private suspend fun runSync() {
        val db = AppDatabase.getInstance(MainApplication.getApplication())
        val dao = db.audioPlaylistDao.database
        FlowUtils.awaitFlow(
            dao,
            shouldCommit = false,
            shouldNotify = true,
            block = PlaylistFlowQuery(key, 1)
        )
        // Example: ids a, b, c give {a=0, b=1, c=2}. A repeated id keeps the index of its last
        // occurrence.
        val completedIds = db.audioPlaylistDao.selectCompletedIds()
        val newOrder = HashMap<String, Int>()
        for ((index, item) in completedIds.withIndex()) {
            newOrder[item.audioId] = index
        }

        withContext(Dispatchers.IO, qf.g_2.entry(m0_2(newOrder, null, 26)) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        // The key is stored only after the map block has returned.
        AppPreferences.storeKey(key)
    }

    private suspend fun runDownload() {
        val db = AppDatabase.getInstance(MainApplication.getApplication())
        val dbWrapper = db.audioPlaylistDao
        val entry = FlowUtils.awaitFlow(
            dbWrapper.database,
            shouldCommit = true,
            shouldNotify = false,
            block = PlaylistFlowQuery(key, 2)
        ) as AudioPlaylistEntry?
        if (entry != null && entry.downloadState != DownloadState.IN_PROGRESS) {
            // A missing entry, or one already in progress, leaves the database, the event bus and
            // the work queue untouched, so a repeated request does not enqueue again.
            entry.downloadState = DownloadState.IN_PROGRESS
            val list = arrayListOf(entry)
            db.audioPlaylistDao.updateAll(list)
            // The pending-work event follows the database write.
            PendingWorkQueue.eventBus.emit(PendingWorkType.INSTANCE)
            val workRequest = OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java).build()
            WorkManager.getInstance(MainApplication.getApplication())
                .enqueueUniqueWork(
                    "mutually_exclusive_audio_work",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
        }
    }
}
