/*
 * Downloads one offline publication in a WorkManager job and reports progress and outcome through
 * banners. doWork tries to run in the foreground, then stores and shows an ongoing-download
 * banner. It then calls UrlDownloader.fetchAndStorePage with the URLs from the input data.
 * Afterwards it inserts a success or failure banner into AppDatabase and shows it on the current
 * activity when that activity is a BannerListener that is not finishing. On success it also
 * refreshes the SelriTecListener screen and reports the URL through CrashlyticsLogger.
 */
package de.tordevo.android.app.spon.offline_library

import app.selritec.initializeSelriTec
import kotlinx.coroutines.launch
import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.container.CrashlyticsLogger
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.database.AppDatabase
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity
import app.banner.AnimationType
import app.banner.BannerListener
import app.banner.BannerManager
import gc.Banner
import app.container.AppContainer
import o7.StringUtils
import widget.callback.SelriTecListener
import v3.ConfigUtils
import app.offline.UrlDownloader

class PublicationDownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d(
            "offline_publication_tag",
            "PublicationDownloadWorker::doWork"
        )

        try {
            // WorkManager throws IllegalStateException when the foreground service cannot be
            // started, as from the background on newer Android versions. Catching it lets the
            // download continue as plain background work.
            setForeground(getForegroundInfo())
        } catch (ex: IllegalStateException) {
            Log.e("logging_audio", "Failed to set PublicationDownloadWorker to foreground: $ex")
        }

        // Missing keys become empty strings, so later steps handle "" rather than null.
        val downloadUrl = inputData.getString("download_url") ?: ""
        val metaUrl = inputData.getString("meta_url") ?: ""
        var downloadSuccess = false
        var displayId = downloadUrl
        // displayId keeps at most the last 100 characters. A 130-character URL gives offset 30 and
        // keeps characters 30 to 129. A 60-character URL gives -40, which is clamped to 0, so the
        // whole URL is kept. An empty URL skips this block and stays "".
        if (!StringUtils.isEmpty(displayId)) {
            var minusOffset = downloadUrl.length - 100
            if (minusOffset <= 0)
                minusOffset = 0
            displayId = downloadUrl.substring(minusOffset)
        }

        // The ongoing banner is stored through BannerManager before the download starts. It
        // carries the time in epoch seconds and both URLs joined by #xOx# in its payload.
        BannerManager.saveBanner(
            Banner(
                0,
                (System.currentTimeMillis() / 1000).toInt(),
                displayId,
                "type_download_ongoing",
                "downloadUrl=$downloadUrl#xOx#metaUrl=$metaUrl",
                false
            )
        )
        // Only a live BannerListener is told to show the banner; with no such activity the banner
        // is just stored.
        AppContainer.getApplication().currentActivity?.takeIf {
            !it.isFinishing && it is BannerListener
        }?.run {
            (this as BannerListener)
                .showBanner(AnimationType.DEFAULT_ANIMATION, false, null)
        }

        try {
            downloadSuccess = UrlDownloader.fetchAndStorePage(downloadUrl, metaUrl)
        } catch (e: Exception) {

            // closeAll runs only when fetchAndStorePage throws; a false return value goes to the
            // failure branch without calling it.
            UrlDownloader.closeAll()

            ConfigUtils.logException(
                e,
                "exception during publication download and storage: ",
                "offline_publication_tag"
            )

            downloadSuccess = false
        }

        if (downloadSuccess) {

            // displayId is recomputed with the same last-100-characters rule, so it matches the
            // ongoing banner's ID.
            displayId = downloadUrl
            if (!StringUtils.isEmpty(displayId)) {
                var minusOffset = downloadUrl.length - 100
                if (minusOffset <= 0)
                    minusOffset = 0
                displayId = downloadUrl.substring(minusOffset)
            }
            if (displayId == null) displayId = "defaultId"

            val banner = Banner(
                0,
                (System.currentTimeMillis() / 1000).toInt(),
                displayId,
                "type_download_successful",
                "downloadUrl=$downloadUrl#xOx#metaUrl=$metaUrl",
                false
            )
            // Unlike the ongoing banner, outcome banners are inserted directly through bannerDao
            // inside a Room transaction.
            val database = AppDatabase.getInstance(AppContainer.getApplication().applicationContext)
            database.runInTransaction(Runnable { database.bannerDao.insert(banner) })
            AppContainer.getApplication().currentActivity?.takeIf {
                !it.isFinishing && it is BannerListener
            }?.run {
                (this as BannerListener)
                    .showBanner(AnimationType.DEFAULT_ANIMATION, false, displayId)
            }

            // If the user is still in the library page, update it as long as the activity is still around
            if (AppContainer.getApplication().currentActivity != null
                && !AppContainer.getApplication().currentActivity!!.isFinishing
                && AppContainer.getApplication().currentActivity is SelriTecListener) {
                val activity = AppContainer.getApplication().currentActivity as SelriTecActivity
                // The refresh is posted to the UI thread and launched in the activity's
                // coroutineScope, so the worker does not wait for it.
                activity.runOnUiThread { activity.coroutineScope.launch { initializeSelriTec(activity, false) } }
            }

            // Successes are reported through CrashlyticsLogger as a recorded Throwable that
            // carries the URL.
            CrashlyticsLogger.getInstance().recordException(Throwable("Publication download successful: " + downloadUrl))

        } else {

            displayId = downloadUrl
            if (!StringUtils.isEmpty(displayId)) {
                var minusOffset = downloadUrl.length - 100
                if (minusOffset <= 0)
                    minusOffset = 0
                displayId = downloadUrl.substring(minusOffset)
            }
            if (displayId == null) displayId = "defaultId"

            val banner = Banner(
                0,
                (System.currentTimeMillis() / 1000).toInt(),
                displayId,
                "type_download_failed",
                "downloadUrl=$downloadUrl#xOx#metaUrl=$metaUrl",
                false
            )
            val database = AppDatabase.getInstance(AppContainer.getApplication().applicationContext)
            database.runInTransaction(Runnable { database.bannerDao.insert(banner) })
            AppContainer.getApplication().currentActivity?.takeIf {
                !it.isFinishing && it is BannerListener
            }?.run {
                (this as BannerListener)
                    .showBanner(AnimationType.DEFAULT_ANIMATION, false, displayId)
            }
        }

        // Success is returned for both outcomes, so WorkManager does not retry a failed download.
        // The failure shows only through its banner and the logged exception.
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        //build our ForegroundInfo using Notification we construct
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(681238457, createNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(681238457, createNotification())
    }

    /**
     * A new notification is built on each call. It is ongoing, uses the same channel as the
     * playlist sync workers, and has the string resource as its title and empty content text.
     */
    fun createNotification(): Notification {
        val it: String = AppContainer.getApplication().getString(R.string.offline_publications_download_notification_ongoing)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
            .setSmallIcon(R.drawable.push_icon)
            .setColor(applicationContext.getColor(R.color.app_color_primary))
            .setContentTitle(it)
            .setContentText("")
            .setOngoing(true)
        return builder.build()
    }
}
