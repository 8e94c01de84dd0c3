/*
 * Deletes stored auto images on a background coroutine while shown as a foreground notification,
 * then stops itself. onCreate posts the notification, each onStartCommand launches one deletion
 * job, and the job's finally block stops the service whether deletion succeeded or threw.
 * isCompleteDeletionDue reads and reschedules a due time in AppConfig to decide whether
 * deleteAutoImages gets true.
 */
package de.tordevo.android.app.spon.audio.auto

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nb.VersionUtils as SystemUtils

class CleanupAutoImagesService() : Service() {

  private val scope = CoroutineScope(Dispatchers.Default)


  private fun cleanupAutoImages() {

    scope.launch {
      try {
        // Evaluated inside the job, so the due time is read and moved forward off the main thread,
        // and it stays moved even if the deletion then throws.
        val completeDeletionIsDue = isCompleteDeletionDue()
        AutoImagesCleaner.deleteAutoImages(completeDeletionIsDue)
      } catch(e: Exception) {
        Log.d("android_auto_logging", "exception in CleanupAutoImagesService: $e")
      } finally {
        // In finally so the notification is removed after both success and an exception, which is
        // only logged.
        stopService()
      }
    }
  }

  private fun buildNotification(): Notification {
    val notificationText = getString(R.string.auto_images_delete_service_notification)
    val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
    builder.setSmallIcon(R.drawable.podcast_notification_icon)
    builder.color = ContextCompat.getColor(applicationContext, R.color.app_color_primary)
    builder.setContentTitle(notificationText)
    builder.setContentText("")
    builder.setOngoing(true)
    return builder.build()
  }

  private fun isCompleteDeletionDue(): Boolean {
    // every other week
    val twoWeeks: Long = 14 * 24 * 60 * 60 * 1000

    val now = System.currentTimeMillis()
    val last = AppConfig.completeDeletionDue
    // due only once a stored due time has been reached
    val isDue: Boolean = last in 1 until now

    // A first run with last == 0 only schedules the first complete deletion; e.g. with now =
    // 1,000,000,000,000 the stored value becomes 1,001,209,600,000, and a later call returns true
    // once now exceeds it.
    if (isDue || last == 0L) {
      AppConfig.completeDeletionDue = now + twoWeeks
    }

    Log.d("android_auto_logging", "is complete deletion due? $isDue")

    return isDue
  }

  private fun showAsForeground() {
    Log.d("android_auto_logging", "CleanupAutoImagesService::showAsForeground")
    if (SystemUtils.isForegroundServiceSupported()) {
      // stopService cancels this same id on devices without foreground service support.
      startForeground(330745134, buildNotification())
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.notify(330745134, buildNotification())
    }
  }

  private fun stopService() {
    Log.d("android_auto_logging", "CleanupAutoImagesService::stopService")
    if (SystemUtils.isForegroundServiceSupported()) {
      stopForeground(true)
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.cancel(330745134)
    }
    stopSelf()
  }

  override fun onCreate() {
    Log.d("android_auto_logging", "CleanupAutoImagesService::onCreate")
    super.onCreate()
    showAsForeground()
  }

  override fun onDestroy() {
    Log.d("android_auto_logging", "CleanupAutoImagesService::onDestroy")
    // Cancels a deletion job that is still running when the service is destroyed.
    scope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    cleanupAutoImages()
    return START_NOT_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    Log.d("android_auto_logging", "CleanupAutoImagesService::onTaskRemoved")
    super.onTaskRemoved(rootIntent)
    stopService()
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }
}
