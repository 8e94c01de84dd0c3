/*
 * Registers a periodic worker that deletes outdated offline publications, but only when the stored
 * auto-delete preference is true; the default is false when the key is unset. When the preference
 * is false, run enqueues nothing. An instance can be launched directly as a coroutine block,
 * because invoke delegates to run.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.offline_library.DeleteOutdatedPublicationsWorker
import java.util.concurrent.TimeUnit

class OutdatedPublicationsScheduler(private val activity: MainContentActivity) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, unused completion).
    constructor(activity: MainContentActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Delete outdated publications
        val isEnabled = MainApplication.application.dataStoreManager
            .getBoolean(PreferenceKeys.offlinePublicationsAutoDeleteEnabled, false, activity)
        if (isEnabled) {
            // The repeat interval is 24 hours. WorkManager may run each instance at any point
            // within that period, and it does not accept intervals below 15 minutes.
            val saveResitoryRequest = PeriodicWorkRequest.Builder(
                DeleteOutdatedPublicationsWorker::class.java,
                24L,
                TimeUnit.HOURS)
                .build()
            // UPDATE keeps an already enqueued periodic work with this name and its timing, and
            // swaps in this request's specification. Calling run on every launch therefore does
            // not restart the 24-hour period.
            WorkManagerImpl.getInstance(MainApplication.application)
                .enqueueUniquePeriodicWork("delete_outdated_publications_work",
                    ExistingPeriodicWorkPolicy.UPDATE, saveResitoryRequest)
        }
    }
}
