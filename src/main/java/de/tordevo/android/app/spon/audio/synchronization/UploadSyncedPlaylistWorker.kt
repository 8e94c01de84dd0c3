/*
 * Runs PlaylistSyncCoroutine in a WorkManager job on the IO dispatcher and reports success once it
 * returns. Unlike DownloadSyncedPlaylistWorker, it does not check whether BaseAudioService is
 * running. The foreground notification comes from createNotification under a fixed ID, with the
 * data-sync service type on API 29 and later.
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
import app.playlistsync.PlaylistSyncCoroutine
import de.tordevo.android.app.spon.R
import app.container.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadSyncedPlaylistWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d("playlist_sync_logging", "UploadSyncedPlaylistWorker::doWork")
        // withContext returns only after its block and any coroutines launched in the passed scope
        // finish. An exception from there escapes doWork, which ends the work as failed instead of
        // logging success.
        withContext(Dispatchers.IO) {
            PlaylistSyncCoroutine(null, 0).invoke(this)
        }
        Log.d("playlist_sync_logging", "UploadSyncedPlaylistWorker::success")
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        //build our ForegroundInfo using Notification we construct
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(217683487, createNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(217683487, createNotification())
    }

    /**
     * The notification is ongoing, so the user cannot swipe it away while the work runs. On API 26
     * and later the channel must already exist for it to show.
     */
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
