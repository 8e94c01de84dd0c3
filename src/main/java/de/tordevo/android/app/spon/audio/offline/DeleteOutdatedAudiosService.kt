/*
 * Runs OutdatedAudioCleaner.deleteOutdated once per start command on a background coroutine while
 * shown as a foreground notification, then stops itself. onCreate posts the notification before
 * any work starts, and the job's finally block removes it and stops the service whether deletion
 * succeeded or threw; an exception is only logged.
 */
package de.tordevo.android.app.spon.audio.offline

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.audio.OutdatedAudioCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nb.VersionUtils as SystemUtils

/**
 * Foreground service that deletes outdated offline audios.
 */
class DeleteOutdatedAudiosService : Service() {

  private val scope = CoroutineScope(Dispatchers.Default)


  private fun deleteOutdatedAudios() {

    // Each start command launches its own job on the shared scope; onDestroy cancels any job still
    // running.
    scope.launch {
      try {
        OutdatedAudioCleaner.deleteOutdated()
      } catch(e: Exception) {
        Log.d("podcast_logging", "exception in DeleteOutdatedAudiosService: $e")
      } finally {
        // In finally so the notification goes away after an exception as well.
        stopService()
      }
    }
  }

  private fun buildNotification(): Notification {
    val notificationText = getString(R.string.offline_audios_auto_delete_service_notification)
    val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
    builder.setSmallIcon(R.drawable.push_icon)
    builder.color = ContextCompat.getColor(applicationContext, R.color.app_color_primary)
    builder.setContentTitle(notificationText)
    builder.setContentText("")
    builder.setOngoing(true)
    return builder.build()
  }

  private fun showAsForeground() {
    Log.d("podcast_logging", "DeleteOutdatedAudiosService::showAsForeground")
    if (SystemUtils.isForegroundServiceSupported()) {
      // stopService cancels this same id on devices without foreground service support.
      startForeground(473645649, buildNotification())
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.notify(473645649, buildNotification())
    }
  }

  private fun stopService() {
    Log.d("podcast_logging", "DeleteOutdatedAudiosService::stopService")
    if (SystemUtils.isForegroundServiceSupported()) {
      // stopForeground(true) also removes the notification; the else branch cancels it directly by
      // id.
      stopForeground(true)
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.cancel(473645649)
    }
    stopSelf()
  }

  override fun onCreate() {
    Log.d("podcast_logging", "DeleteOutdatedAudiosService::onCreate")
    super.onCreate()
    showAsForeground()
  }

  override fun onDestroy() {
    Log.d("podcast_logging", "DeleteOutdatedAudiosService::onDestroy")
    scope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    deleteOutdatedAudios()
    // After the service is killed, deletion is not retried until something starts the service
    // again.
    return START_NOT_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    Log.d("podcast_logging", "DeleteOutdatedAudiosService::onTaskRemoved")
    super.onTaskRemoved(rootIntent)
    stopService()
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }
}
