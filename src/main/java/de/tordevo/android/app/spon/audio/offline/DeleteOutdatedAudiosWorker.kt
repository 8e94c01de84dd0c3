/*
 * Deletes outdated offline audios as a WorkManager job, with getForegroundInfo and
 * createNotification supplying the ongoing notification WorkManager uses when it runs this work in
 * the foreground. doWork does not request foreground state itself.
 */
package de.tordevo.android.app.spon.audio.offline

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.OutdatedAudioCleaner

class DeleteOutdatedAudiosWorker(context: Context, workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("logging_audio", "DeleteOutdatedAudiosWorker::doWork")
        try {
            // Any exception is only logged, and success is returned regardless, so WorkManager
            // never retries a failed cleanup.
            OutdatedAudioCleaner.deleteOutdated()

        } catch (e: Exception) {
            Log.d("logging_audio", "exception in DeleteOutdatedAudiosWorker: $e")
        }

        return Result.success()
    }

    // Required by foreground Workers
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // From Android Q the data sync service type is added; both branches share the same
                // notification id.
                ForegroundInfo(
                    473645649,
                    createNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            }
            else -> {
                ForegroundInfo(
                    473645649,
                    createNotification(),
                )
            }
        }
    }

    /**
     * Builds the notification with a title from a string resource and empty text, marked ongoing
     * so the user cannot dismiss it while the worker runs.
     */
    fun createNotification(): Notification {
        val title = MainApplication.appContainer
            .getString(R.string.offline_audios_auto_delete_service_notification)

        val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
            .setSmallIcon(R.drawable.podcast_notification_icon)
            .setColor(applicationContext.getColor(R.color.app_color_primary))
            .setContentTitle(title)
            .setContentText("")
        builder.setOngoing(true)
        return builder.build()
    }
}
