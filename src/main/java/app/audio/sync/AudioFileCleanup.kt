/*
 * Deletes the stored files of completed audios in one category, then signals the pending-work
 * queue. A committed query returns the file paths, and a notifying query with the same state and
 * category runs next. Only after both are files removed and the event emitted.
 */
package app.audio.sync

import app.audio.PlaylistQueryTask
import app.audio.ProgressState
import app.action.PendingWorkQueue
import app.uievents.PendingWorkType
import app.support2.AppPreferences
import app.util.FlowUtils
import de.tordevo.android.app.spon.database.AppDatabase

class AudioFileCleanup(
    private val database: AppDatabase,
    private val fileCategory: Int
) {
    suspend operator fun invoke() {
        // The query with final argument 0 yields the paths, and the cast assumes it returns a List
        // of String.
        val finishedFiles = FlowUtils.awaitFlow(
            database.audioPlaylistDao.database,
            shouldCommit = true,
            shouldNotify = false,
            block = PlaylistQueryTask(
                database.audioPlaylistDao,
                ProgressState.COMPLETED,
                fileCategory,
                0
            )
        ) as List<String>
        FlowUtils.awaitFlow(
            database.audioPlaylistDao.database,
            shouldCommit = false,
            shouldNotify = true,
            block = PlaylistQueryTask(
                database.audioPlaylistDao,
                ProgressState.COMPLETED,
                fileCategory,
                1
            )
        )
        // Each finished audio's file is deleted only after both database passes have returned; an
        // empty result deletes nothing.
        finishedFiles.forEach { filePath ->
            AppPreferences.deleteOfflineAudio(filePath)
        }
        PendingWorkQueue.eventBus.emit(PendingWorkType.INSTANCE)
    }
}
