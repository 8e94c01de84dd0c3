/*
 * Pulls synced playlist data from the server in a WorkManager job by calling
 * PlaylistSync.syncFromServer, unless BaseAudioService reports that it is running. doWork checks
 * that flag first and ends with failure without syncing when the flag is set. Otherwise it awaits
 * the sync and returns success. getForegroundInfo wraps the notification from createNotification
 * under a fixed ID, so every foreground run of this worker reuses one notification.
 */
package de.tordevo.android.app.spon.audio.synchronization

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.playlistsync.PlaylistSync
import de.tordevo.android.app.spon.R
import app.container.AppContainer
import app.audio.handler.BaseAudioService

class DownloadSyncedPlaylistWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d("playlist_sync_logging", "DownloadSyncedPlaylistWorker::doWork")

        // This returns Result.failure rather than retry, so WorkManager does not repeat this
        // attempt.
        if (BaseAudioService.isServiceRunning) {
            Log.d("playlist_sync_logging", "Skipping DownloadSyncedPlaylistWorker because AudioService is running.")
            return Result.failure()
        }
        // An exception from syncFromServer is not caught here, so it escapes doWork and the work
        // ends as failed.
        PlaylistSync.syncFromServer()
        Log.d("playlist_sync_logging", "DownloadSyncedPlaylistWorker::success")
        return Result.success()
    }

    /**
     * From API 29 (Q) the data-sync foreground service type is passed; older versions use the
     * constructor that takes no type.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        //build our ForegroundInfo using Notification we construct
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(234176395, createNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(234176395, createNotification())
    }

    fun createNotification(): Notification {
        val it: String = AppContainer.getApplication().getString(R.string.audio_playlist_synchronization)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
            .setSmallIcon(R.drawable.podcast_notification_icon)
            .setColor(applicationContext.getColor(R.color.app_color_primary))
            .setContentTitle(it)
            .setContentText("")
            .setOngoing(true)
        return builder.build()
    }
}
