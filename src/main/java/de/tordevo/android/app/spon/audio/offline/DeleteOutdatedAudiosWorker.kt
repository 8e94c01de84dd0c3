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
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio.sync.AudioFileCleanup

class DeleteOutdatedAudiosWorker(context: Context, workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("logging_audio", "DeleteOutdatedAudiosWorker::doWork")
        try {
            // Cutoff in seconds: audios older than now minus 86,400 s (24 h) are treated as
            // outdated.
            val currentDateInSeconds = (System.currentTimeMillis() / 1000).toInt()
            val twentyFourHoursInSeconds = 60*60*24
            val compareTimestamp = currentDateInSeconds - twentyFourHoursInSeconds

            val database = AppDatabase.getInstance(MainApplication.appContainer)
            // File and database deletion runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                AudioFileCleanup(database, compareTimestamp)()
            }

        } catch (e: Exception) {
            Log.d("logging_audio", "exception in DeleteOutdatedAudiosWorker: $e")
        }

        return Result.success()
    }

    // Required by foreground Workers
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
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
