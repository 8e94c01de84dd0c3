/*
 * Runs UrlDownloader.downloadPages in a service that shows an ongoing notification, then stops
 * itself. Each onStartCommand launches a coroutine on the main dispatcher. Its finally block
 * removes the notification and calls stopSelf, whether the call returned or threw. Removing the
 * app's task stops the service early, and onDestroy cancels the scope along with any call still
 * running.
 */
package de.tordevo.android.app.spon.offline_library

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import nb.VersionUtils
import app.offline.UrlDownloader
import de.tordevo.android.app.spon.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DeleteOutdatedPublicationsService: Service() {

    /**
     * Cancelled in onDestroy, which cancels any UrlDownloader call still in progress.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate() {
        Log.d("offline_publication_tag", "DeleteOutdatedPublicationsService::onCreate")
        super.onCreate()
        showAsForeground()
    }

    @SuppressLint("LogNotTimber")
    override fun onDestroy() {
        Log.d("offline_publication_tag", "DeleteOutdatedPublicationsService::onDestroy")
        scope.cancel()
        super.onDestroy()
    }

    @SuppressLint("LogNotTimber")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command launches another coroutine; the first to finish stops the service,
        // and onDestroy then cancels the rest.
        deleteOutdatedPublications()
        // The system does not recreate the service after its process is killed.
        return START_NOT_STICKY
    }

    @SuppressLint("LogNotTimber")
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d("offline_publication_tag", "DeleteOutdatedPublicationsService::onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        stopService()
    }

    @SuppressLint("LogNotTimber")
    private fun showAsForeground() {
        Log.d("offline_publication_tag", "DeleteOutdatedPublicationsService::showAsForeground")

        // The same id is used for both branches so stopService can remove the notification in
        // either case.
        if (VersionUtils.isForegroundServiceSupported()) {
            startForeground(116485648, buildNotification())
        } else {
            val notificationManager = this.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(116485648, buildNotification())
        }
    }

    @SuppressLint("LogNotTimber")
    private fun stopService() {
        Log.d("offline_publication_tag", "DeleteOutdatedPublicationsService::stopService")

        if (VersionUtils.isForegroundServiceSupported()) {
            stopForeground(true)
        } else {
            val notificationManager = this.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(116485648)
        }

        stopSelf()
    }

    private fun buildNotification(): Notification {
        val appName: String = getString(R.string.offline_publications_auto_delete_service_notification)

        // Shares its notification channel with PublicationDownloadService.
        val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
        builder.setSmallIcon(R.drawable.push_icon)
        builder.color = ContextCompat.getColor(applicationContext, R.color.app_color_primary)
        builder.setContentTitle(appName)
        builder.setContentText("")
        builder.setOngoing(true)

        return builder.build()
    }

    private fun deleteOutdatedPublications() {
        scope.launch {
            try {
                UrlDownloader.downloadPages()
            }
            catch (ex: Exception) {
                // Exceptions, including the cancellation raised by onDestroy, are only logged here
                // and not rethrown, so finally still runs.
                Log.d("offline_publication_tag", "exception in DeleteOutdatedPublicationsService: $ex")
            }
            finally {
                // Runs on every outcome, so the notification never outlives the work.
                stopService()
            }
        }
    }


}
