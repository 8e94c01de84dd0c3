/*
 * Downloads queued audio items in the background and reports each outcome to the playlist through
 * a local broadcast. onStartCommand appends requests from the intent to a concurrent queue and,
 * when the downloading flag is clear, sets it and launches one coroutine that polls and downloads
 * items until the queue is empty. After the loop it shows a failure banner if any item failed and
 * hands over to finishOrContinue on the main thread, which either stops the service or launches
 * the loop again. An exception ends the batch at once with cleanup, a failure flag in AppConfig,
 * the banner and a stop.
 */
package de.tordevo.android.app.spon.audio.offline

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.AppConfig
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.playback.DownloadState
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import shared.core.android.app.common.banner.BannerAnimation
import shared.core.android.app.common.banner.BannerHost
import shared.core.android.app.common.banner.BannerManager
import shared.core.android.app.common.banner.model.Banner
import shared.core.android.app.common.util.IdGenerator
import shared.core.android.app.common.util.SystemUtils

class AudioDownloadService : Service() {

  companion object {
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning reports whether an instance of this
     * service currently exists in the process.
     */
    private var running = false

    @JvmStatic
    fun isRunning(): Boolean {
      return running
    }
  }

  /**
   * Set by stopService; in this class it is only read for the log line in onStartCommand.
   */
  private var stopRequested: AtomicBoolean = AtomicBoolean(false)

  /**
   * Cancelled in onDestroy, which also cancels a download loop still in progress.
   */
  private val scope = CoroutineScope(Dispatchers.Default)

  private val downloadQueue = ConcurrentLinkedQueue<DownloadItem>()
  /**
   * Set before a loop is launched and cleared only right before stopService, so onStartCommand
   * never launches a second loop while one is active or about to be restarted.
   */
  private val downloading = AtomicBoolean(false)


  private fun buildNotification(): Notification {
    val notificationText = getString(R.string.offline_audios_download_notification_ongoing)
    val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
    builder.setSmallIcon(R.drawable.push_icon)
    builder.color = ContextCompat.getColor(applicationContext, R.color.app_color_primary)
    builder.setContentTitle(notificationText)
    builder.setContentText("")
    builder.setOngoing(true)
    return builder.build()
  }

  @Suppress("UNCHECKED_CAST")
  private fun readDownloadRequests(intent: Intent?): List<DownloadItem>? {
    // The safe cast yields null when the intent or the extra is missing or is not a List; element
    // types are not checked because of erasure, so a wrong element type shows up only when an item
    // is used.
    return intent?.getSerializableExtra("audio_download_requests") as? List<DownloadItem>
  }

  private fun sendBroadcast(audioId: String, downloadState: DownloadState, httpStatus: Int) {
    val playlistIntent = Intent("AUDIO_PLAYLIST_INTENT_ACTION")
    val downloadResult = DownloadRequest(audioId, downloadState, httpStatus)
    playlistIntent.putExtra(MainApplication.getInstance().playlistExtraKey, downloadResult)
    LocalBroadcastManager.getInstance(this).sendBroadcast(playlistIntent)
  }

  private fun showAsForeground() {
    Log.d("podcast_logging", "AudioDownloadService::showAsForeground")
    if (SystemUtils.supportsForegroundService()) {
      // stopService cancels this same id on devices without foreground service support, so both
      // must stay equal.
      startForeground(126684578, buildNotification())
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.notify(126684578, buildNotification())
    }
  }

  private fun showDownloadFailedBanner() {
    val bannerId = IdGenerator.randomId(20)
    // Seconds since the epoch, truncated to Int, used as the banner's timestamp.
    val now: Int = (System.currentTimeMillis() / 1000).toInt()

    // The banner is registered with BannerManager even when no activity can show it right away.
    BannerManager.addBanner(Banner(bannerId, "type_audios_download_failed", false, 0, "", now))

    // It is shown immediately only when the current activity exists, is not finishing and
    // implements BannerHost; otherwise the safe cast yields null and nothing is shown here.
    if (MainApplication.getInstance().currentActivity != null && !MainApplication.getInstance().currentActivity.isFinishing) {
      val activity = MainApplication.getInstance().currentActivity as? BannerHost
      activity?.showBanner(BannerAnimation.DEFAULT_ANIMATION, false, bannerId)
    }
  }

  private fun startDownloads() {

    Log.d("podcast_logging", "AudioDownloadService::startDownload")

    scope.launch {
      try {
        Log.d("podcast_logging", "AudioDownloadService::launch")

        // A null poll means the queue is empty; items added after the last poll are picked up by
        // finishOrContinue.
        var nextRequest = downloadQueue.poll()

        var hadError = false

        while (nextRequest != null) {
          val downloadResult = AudioDownloader.download(nextRequest)
          Log.d("podcast_logging", "download result == ${downloadResult.success} for ${nextRequest.id}")
          // A failed item does not stop the loop; hadError only defers the banner to the end, so
          // one banner covers the whole batch however many items fail.
          val state: DownloadState = if (downloadResult.success) {
            DownloadState.FINISHED
          } else {
            DownloadState.ERROR
          }
          // Each item gets exactly one broadcast, FINISHED or ERROR, carrying the result's code as
          // the status.
          sendBroadcast(nextRequest.id, state, downloadResult.code)

          if (state == DownloadState.ERROR) {
            hadError = true
          }
          nextRequest = downloadQueue.poll()
        }

        if (hadError) {
          showDownloadFailedBanner()
        }

        Log.d("podcast_logging", "no more audio download requests, stopping service")
        finishOrContinue()
      } catch (e: Exception) {
        // Any exception, from a download or a broadcast, abandons the batch: items still queued
        // are not downloaded, the flag is cleared and the service stops.
        AudioDownloader.cleanUp()
        AppConfig.audioDownloadFailed = true
        showDownloadFailedBanner()
        Log.d("podcast_logging", "exception during audio download and storage: $e")
        downloading.set(false)
        stopService()
      }
    }
  }

  /**
   * Runs on the main thread like onStartCommand, so no request can be added between the final
   * queue check and stopping.
   */
  private fun finishOrContinue() {
    Handler(Looper.getMainLooper()).post {
      if (downloadQueue.isEmpty()) {
        downloading.set(false)
        stopService()
      } else {
        // A request queued after the loop's last poll found downloading still true and did not
        // start a loop, so this branch starts one for it.
        startDownloads()
      }
    }
  }

  private fun stopService() {
    Log.d("podcast_logging", "AudioDownloadService::stopService")
    stopRequested.set(true)

    if (SystemUtils.supportsForegroundService()) {
      // stopForeground(true) also removes the notification posted by showAsForeground; the else
      // branch cancels it by the same id.
      stopForeground(true)
    } else {
      val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      m.cancel(126684578)
    }
    stopSelf()
  }

  override fun onCreate() {
    Log.d("podcast_logging", "AudioDownloadService::onCreate")
    super.onCreate()
    running = true
    // onCreate runs before the first onStartCommand, so the notification is up before any download
    // starts.
    showAsForeground()
  }

  override fun onDestroy() {
    Log.d("podcast_logging", "AudioDownloadService::onDestroy")
    running = false
    scope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val downloadRequests = readDownloadRequests(intent)

    if (downloadRequests != null) {
      // A missing or unreadable extra adds nothing, yet an idle service still launches the loop,
      // which finds the queue empty and stops via finishOrContinue.
      downloadQueue.addAll(downloadRequests)
    }

    Log.d("podcast_logging", "AudioDownloadService::onStartCommand ${downloadRequests?.size}, isStopped? ${stopRequested.get()}")

    if (!downloading.get()) {
      downloading.set(true)
      startDownloads()
    }
    // The system does not recreate the service after killing it, so items still in the in-memory
    // queue are not resumed.
    return START_NOT_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    Log.d("podcast_logging", "AudioDownloadService::onTaskRemoved")
    super.onTaskRemoved(rootIntent)
    stopService()
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }
}
