package de.tordevo.android.app.spon.audio.auto

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audio.handler.BaseAudioService
import app.background.AutoImageCleanup
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanupAutoImagesWorker(appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("logging_audio_auto", "CleanupAutoImagesWorker::doWork")

        // Image cleanup waits while the audio service is running; WorkManager reschedules the work
        // using its backoff policy.
        if (BaseAudioService.isServiceRunning) {
            // audio service is running -> retry later
            Log.d("logging_audio_auto", "CleanupAutoImagesWorker encountered running AudioService -> scheduling retry")
            return Result.retry()
        }

        // Any failure is logged and the work still reports success, so a broken cleanup is not
        // retried until the next scheduled run.
        try {
            val isCompleteDeletionDue = isCompleteDeletionDue()
            withContext(Dispatchers.IO, AutoImageCleanup(applicationContext, isCompleteDeletionDue, null) as suspend CoroutineScope.() -> Any?)
        } catch (e: Exception) {
            Log.e("logging_audio_auto", "exception in CleanupAutoImagesWorker: $e")
        }
        return Result.success()
    }

    /**
     * Workflow to handle time-shifted deletion of all images in MediaBrowser image folder:
     *   1. check prefs for the complete deletion due timestamp
     *   2. if value exists and timestamp has already expired: write current ts + 14 days to prefs, return TRUE
     *   3. if value exists and timestamp has not expired: return FALSE
     *   4. if value does not exist - get current ts and add 14 days, write it to prefs, return FALSE
     */
    suspend fun isCompleteDeletionDue(): Boolean {
        val currentTimestamp = System.currentTimeMillis()

        val dataStoreManager = MainApplication.appContainer.dataStoreManager
        val prefKey = PreferenceKeys.autoImagesDeleteAllTimestampMs
        val savedCompleteDeleteTimestamp = dataStoreManager.getLong(prefKey, applicationContext)
        // Only a stored, positive timestamp that has already passed counts as due. A missing value
        // reads as 0 and only starts the countdown.
        val isComteDeletionDue = savedCompleteDeleteTimestamp >= 1L
                && savedCompleteDeleteTimestamp < currentTimestamp
        // The next due date is written both after a due run and on first use. A future timestamp
        // is left untouched, so the 14-day window is never pushed back by runs that come earlier.
        if (isComteDeletionDue || savedCompleteDeleteTimestamp == 0L) {
            // 14 days
            val nextDueDate = (currentTimestamp) + 1209600000L
            dataStoreManager.putLong(prefKey, nextDueDate, applicationContext)
        }
        Log.d("logging_audio_auto", "is complete deletion due? $isComteDeletionDue")
        return isComteDeletionDue
    }
}
