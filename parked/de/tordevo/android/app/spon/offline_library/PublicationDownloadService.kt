/*
 * Runs publication downloads in a started service that shows an ongoing notification while work is
 * pending. Each start intent with a non-empty DOWNLOAD_URL extra increments a shared job counter.
 * It then launches a main-dispatcher coroutine that records an ongoing tracking entry, calls
 * OfflinePublications.download, and records success or failure. After a success it also refreshes
 * the visible screen. Each coroutine decrements the counter in its finally block, and the last one
 * to finish stops the service. Removing the app's task also stops the service, and onDestroy
 * cancels the scope along with any downloads still running.
 */
package de.tordevo.android.app.spon.offline_library

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.core.app.shared.base.tracking.TrackingActivity
import common.core.app.shared.base.tracking.TrackingAnimation
import common.core.app.shared.base.tracking.TrackingStore
import common.core.app.shared.base.tracking.model.TrackingData
import common.core.app.shared.base.ui.MainActivity
import common.core.app.shared.base.ui.MainStartActivity
import common.core.app.shared.base.util.StringUtils
import common.core.app.shared.base.util.VersionUtils
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.AppConfig
import de.tordevo.android.app.spon.application.MainApplication
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PublicationDownloadService : Service() {

    /**
     * Set to true by stopService; in the shown code its value is read only for the log line in
     * onStartCommand.
     */
    private var isStopped = AtomicBoolean(false)
    /**
     * Work launched here runs on the main thread, so OfflinePublications.download has to suspend
     * or move its work elsewhere to keep the UI responsive; cancelling this scope in onDestroy
     * cancels every pending download.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Count of downloads started but not yet finished; for example two intents raise it to 2, the
     * first completion drops it to 1 and the service keeps running, the second drops it to 0 and
     * the service stops.
     */
    private val jobCount = AtomicInteger(0)

    /**
     * Only started through intents; returning null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate() {
        Log.d("offline_publication_tag", "PublicationDownloadService::onCreate")
        super.onCreate()
        // onCreate runs once per service instance, so the notification is shown before the first
        // onStartCommand delivers a download and is not reposted for later ones.
        showAsForeground()
    }

    @SuppressLint("LogNotTimber")
    override fun onDestroy() {
        Log.d("offline_publication_tag", "PublicationDownloadService::onDestroy")
        scope.cancel()
        super.onDestroy()
    }

    @SuppressLint("LogNotTimber")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val downloadUrl: String = getDownloadUrl(intent)
        val metaUrl: String = getMetaUrl(intent)
        Log.d("offline_publication_tag", "PublicationDownloadService::onStartCommand $downloadUrl, isStopped? ${isStopped.get()}")

        // An empty URL launches no job and leaves the counter unchanged, so this path does not
        // stop the service.
        if (!StringUtils.isEmpty(downloadUrl)) {
            jobCount.incrementAndGet()
            this.startDownload(downloadUrl, metaUrl)
        }

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so interrupted downloads are not resumed.
        return START_NOT_STICKY
    }

    @SuppressLint("LogNotTimber")
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d("offline_publication_tag", "PublicationDownloadService::onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        // Stops the service regardless of jobCount; any running download coroutines are cancelled
        // when onDestroy cancels the scope.
        stopService()
    }

    private fun getDownloadUrl(intent: Intent?) : String {
        // Yields "" when the intent, its extras or the key is missing, so callers need only an
        // emptiness check.
        return intent?.extras?.let { it.getString("DOWNLOAD_URL") } ?: ""
    }

    private fun getMetaUrl(intent: Intent?) : String {
        return intent?.extras?.let { it.getString("META_URL") } ?: ""
    }

    @SuppressLint("LogNotTimber")
    private fun showAsForeground() {
        Log.d("offline_publication_tag", "PublicationDownloadService::showAsForeground")

        // When foreground services are supported the notification is bound to the service;
        // otherwise it is posted as a plain notification under the same id so stopService can
        // cancel it.
        if (VersionUtils.isForegroundServiceSupported()) {
            startForeground(681238457, buildNotification())
        } else {
            val notificationManager = this.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(681238457, buildNotification())
        }
    }

    @SuppressLint("LogNotTimber")
    private fun stopService() {
        Log.d("offline_publication_tag", "PublicationDownloadService::stopService")
        isStopped.set(true)

        if (VersionUtils.isForegroundServiceSupported()) {
            // Passing true also removes the notification when leaving the foreground state.
            stopForeground(true)
        } else {
            val notificationManager = this.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(681238457)
        }

        stopSelf()
    }

    private fun buildNotification(): Notification {
        val appName: String = getString(R.string.offline_publications_download_notification_ongoing)

        // On systems with notification channels this id must name an existing channel or the
        // notification is not shown.
        val builder = NotificationCompat.Builder(applicationContext, "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
        builder.setSmallIcon(R.drawable.push_icon)
        builder.color = ContextCompat.getColor(applicationContext, R.color.app_color_primary)
        builder.setContentTitle(appName)
        builder.setContentText("")
        // An ongoing notification cannot be swiped away while the service is running.
        builder.setOngoing(true)

        return builder.build()
    }

    @SuppressLint("LogNotTimber")
    private fun startDownload(downloadUrl: String, metaUrl: String) {
        Log.d("offline_publication_tag", "startDownload")

        scope.launch {
            try {
                Log.d("offline_publication_tag", "launch")
                // The ongoing entry is added with TrackingStore.add, and the success and failure
                // paths later call TrackingStore.update with the same id taken from the URL.
                trackDownloadOngoing(downloadUrl, metaUrl)
                // A false result is tracked as a failure without cleanup; only a thrown exception
                // leads to removeDownload below.
                val success = OfflinePublications.download(downloadUrl, metaUrl)

                if (success) {
                    trackDownloadSuccessful(downloadUrl, metaUrl)
                    refreshActivities()
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Publication download successful: $downloadUrl"))
                } else {
                    trackDownloadFailed(downloadUrl, metaUrl)
                }
            }
            catch (ex: Exception) {
                // Cancellation from onDestroy also arrives here as an exception, so the
                // removeDownload cleanup runs on cancel too.
                OfflinePublications.removeDownload()
                trackDownloadFailed(downloadUrl, metaUrl)
                Log.d("offline_publication_tag", "exception during publication download and storage: $ex")
            }
            finally {
                Log.d("offline_publication_tag", "launch done for $downloadUrl")
                // finally runs after success, failure, exception and cancellation, so every
                // launched job decrements the counter exactly once.
                val finalCount: Int = jobCount.decrementAndGet()
                if (finalCount < 1) {
                    Log.d("offline_publication_tag", "no more jobs, stopping service")
                    stopService()
                }
            }
        }
    }

    private fun refreshActivities() {
        // The flag is set even when no matching activity is visible.
        AppConfig.setPublicationsChanged(true)

        // Reads the current activity once through the property and once through the getter; each
        // block refreshes only when the activity is not finishing and has the matching type,
        // MainStartActivity here and MainActivity below.
        if (MainApplication.getInstance().currentActivity != null &&!MainApplication.getInstance().currentActivity.isFinishing) {
            val currentActivity: Activity = MainApplication.getInstance().currentActivity

            if (currentActivity is MainStartActivity) {
                currentActivity.refresh()
            }
        }

        if (MainApplication.getInstance().getCurrentActivity() !== null
            && !MainApplication.getInstance().getCurrentActivity().isFinishing())
        {
            val currentActivity: Activity = MainApplication.getInstance().getCurrentActivity()

            if (currentActivity is MainActivity) {
                currentActivity.refresh()
            }
        }
    }

    private fun trackDownloadFailed(downloadUrl : String, metaUrl: String) {
        // Every URL for which extractId returns null shares the id "defaultId".
        val id: String = StringUtils.extractId(downloadUrl) ?: "defaultId"

        // Seconds since the epoch, truncated to Int.
        val curtime: Int = (System.currentTimeMillis() / 1000).toInt()
        // Both URLs are joined with the "#xOx#" marker, for example "downloadUrl=a#xOx#metaUrl=b".
        val description = "downloadUrl="+downloadUrl+ "#xOx#"+"metaUrl="+metaUrl

        val curvo: TrackingData = TrackingData(id, "type_download_failed", false, 0, description, curtime)
        TrackingStore.update(curvo)

        if (MainApplication.getInstance().currentActivity !== null && !MainApplication.getInstance().currentActivity.isFinishing) {
            val currentActivity: Activity = MainApplication.getInstance().currentActivity
            if (currentActivity is TrackingActivity) {
                // Passes the entry id, whereas the ongoing case passes null.
                currentActivity.refreshTracking(TrackingAnimation.DEFAULT_ANIMATION, false, id)
            }
        }
    }

    private fun trackDownloadOngoing(downloadUrl : String, metaUrl: String) {
        val id: String = StringUtils.extractId(downloadUrl) ?: "defaultId"

        val curtime: Int = (System.currentTimeMillis() / 1000).toInt()
        val description = "downloadUrl="+downloadUrl+ "#xOx#"+"metaUrl="+metaUrl

        val curvo: TrackingData = TrackingData(id, "type_download_ongoing", false, 0, description, curtime)
        // Uses add, not update, since this creates the entry for the download.
        TrackingStore.add(curvo)

        if (MainApplication.getInstance().currentActivity !== null && !MainApplication.getInstance().currentActivity.isFinishing) {
            val currentActivity: Activity = MainApplication.getInstance().currentActivity
            if (currentActivity is TrackingActivity) {
                currentActivity.refreshTracking(TrackingAnimation.DEFAULT_ANIMATION, false, null)
            }
        }
    }

    private fun trackDownloadSuccessful(downloadUrl : String, metaUrl: String) {
        val id: String = StringUtils.extractId(downloadUrl) ?: "defaultId"

        val curtime: Int = (System.currentTimeMillis() / 1000).toInt()
        val description = "downloadUrl="+downloadUrl+ "#xOx#"+"metaUrl="+metaUrl

        val curvo: TrackingData = TrackingData(id, "type_download_successful", false, 0, description, curtime)
        // Overwrites the status of the entry with this id to successful.
        TrackingStore.update(curvo)

        if (MainApplication.getInstance().currentActivity !== null && !MainApplication.getInstance().currentActivity.isFinishing) {
            val currentActivity: Activity = MainApplication.getInstance().currentActivity
            if (currentActivity is TrackingActivity) {
                currentActivity.refreshTracking(TrackingAnimation.DEFAULT_ANIMATION, false, id)
            }
        }
    }

}
