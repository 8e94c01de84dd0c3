/*
 * Downloads each playlist entry marked as in progress while the worker runs in the foreground with
 * an ongoing notification. doWork first promotes itself using getForegroundInfo and
 * createNotification, then reads the entries from the database and passes them to downloadAudios.
 * That method loads them one after another and emits a FINISHED or ERROR record for each entry
 * onto the pending work queue's event bus. Any failure saves a banner, which is also shown on the
 * current activity when it can display one.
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
import app.audio.DownloadState
import app.audio.getPlaylistByState
import app.audio2.AudioDownloadInfo
import app.audio2.AudioDownloader
import app.audio2.AudioRecord
import app.banner.AnimationType
import app.banner.BannerListener
import app.banner.BannerManager
import bannerdata.Banner
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import app.uievents.PlaylistEntryEvent as PendingWorkItem
import app.action.PendingWorkQueue

class AudioDownloadWorker(appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("logging_audio", "AudioDownloadWorker::doWork")
        // If promotion to the foreground throws, the exception is only logged and the downloads
        // still run without foreground state.
        try {
            // Mark the Worker as important, show notification and enter foreground state
            setForeground(getForegroundInfo())
        } catch (e: IllegalStateException) {
            Log.e("logging_audio", "Failed to set AudioDownloadWorker to foreground: $e")
        }

        // Query required information from DB
        val database = AppDatabase.getInstance(MainApplication.appContainer)
        // Only entries already in the IN_PROGRESS state are picked up; if there are none,
        // downloadAudios loops over an empty list and the worker still reports success.
        val tempEntries = database.audioPlaylistDao().getPlaylistByState(DownloadState.IN_PROGRESS)
        val entriesToDownload = ArrayList<AudioDownloadInfo>()

        for (entry in tempEntries) {
            entriesToDownload.add(AudioDownloadInfo(entry.audioId, entry.downloadUrl))
        }

        // downloadAudios handles its own exceptions, so this worker returns success even when
        // every download failed or the batch was aborted.
        downloadAudios(entriesToDownload)
        Log.d("logging_audio", "AudioDownloadWorker::success")
        return Result.success()
    }

    // Required by foreground Workers
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // From Android Q the foreground info also carries the data sync service type; older
        // versions get only the id and notification. Both branches use the same notification id.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                ForegroundInfo(
                    126684578,
                    createNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            }
            else -> {
                ForegroundInfo(
                    126684578,
                    createNotification(),
                )
            }
        }
    }

    fun createNotification(): Notification {
        val title = MainApplication.appContainer
            .getString(R.string.offline_audios_download_notification_ongoing)

        val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
            .setSmallIcon(R.drawable.podcast_notification_icon)
            .setColor(applicationContext.getColor(R.color.app_color_primary))
            .setContentTitle(title)
            .setContentText("")
        // An ongoing notification cannot be swiped away by the user while the downloads run.
        builder.setOngoing(true)
        return builder.build()
    }

    suspend fun downloadAudios(audiosInfo: ArrayList<AudioDownloadInfo>) {
        var showErrorBanner = false
        try {
            for (audioInfo in audiosInfo) {
                // Downloads run sequentially: each loadAudio call suspends until that audio is
                // done before the next one starts.
                val downloadResult = AudioDownloader.loadAudio(audioInfo)
                Log.d("logging_audio", "download result == ${downloadResult.finished} for ${audioInfo.audioId}")
                val downloadState = if (downloadResult.finished) {
                    DownloadState.FINISHED
                } else {
                    DownloadState.ERROR
                }
                // One record per entry is emitted, carrying the attempt count from the download
                // result.
                PendingWorkQueue.eventBus.emit(
                    PendingWorkItem(AudioRecord(audioInfo.audioId, downloadState, downloadResult.attempts)))
                if (downloadState == DownloadState.ERROR) {
                    showErrorBanner = true
                }
            }

            // show a banner if some downloads failed
            if (showErrorBanner) {
                // Only one banner is shown, however many entries failed.
                showDownloadFailure()
            }
        } catch (e: Exception) {
            // An exception stops the loop at the failing entry, so later entries get no record.
            // The downloader is closed and the cancellation flag is stored in preferences.
            AudioDownloader.close()

            val dataStoreManager = MainApplication.appContainer.dataStoreManager
            val prefKey = PreferenceKeys.audioDownloadWorkCancelled
            dataStoreManager.putBoolean(prefKey, true, applicationContext)

            showDownloadFailure()
            Log.e("logging_audio", "exception during audio download and storage: $e")
        }
    }

    fun showDownloadFailure() {
        val charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val builder = StringBuilder()
        var remaining = 20
        while (remaining-- != 0) {
            // Math.random() is in [0, 1), so the product is in [0, 36) and toInt gives an index
            // from 0 to 35. For example, 0.5 * 36 = 18 selects 'S'. The loop runs 20 times, as
            // remaining counts down from 20 to 1.
            builder.append(charPool[(Math.random() * 36).toInt()])
        }
        val randomString = builder.toString()

        // The delivery timestamp is stored in whole seconds as an Int.
        val outdatedBanner = Banner(banner_uid = 0, banner_delivery_ts = (System.currentTimeMillis() / 1000).toInt(),
            id = randomString, // random string as id
            type = "type_audios_download_failed",
            optional_data = "",
            show_on_widget = false)
        // The banner is saved before any display, so it persists even when no activity is open.
        BannerManager.saveBanner(outdatedBanner)

        // The banner is shown only if the current activity is not finishing and implements
        // BannerListener. It passes the same random id that the saved banner uses.
        if (MainApplication.appContainer.currentActivity != null) {
            val currentActivity = MainApplication.appContainer.currentActivity
            if (!currentActivity!!.isFinishing) {
                (MainApplication.appContainer.currentActivity as? BannerListener)?.showBanner(AnimationType.DEFAULT_ANIMATION, false, randomString)
            }
        }
    }
}
