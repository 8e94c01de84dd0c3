/*
 * Triggers deletion of outdated offline audios only after a deadline stored in the data store has
 * passed. When it has passed, run enqueues a one-time worker and then moves the deadline 24 hours
 * ahead. Unlike the other classes in this package, it has no coroutine-block constructor or
 * invoke, so run must be called from an existing coroutine.
 */
package app.devsettings

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.impl.WorkManagerImpl
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.DeleteOutdatedAudiosWorker

class OutdatedAudiosScheduler(private val activity: MainContentActivity) {
    suspend fun run() {
        // Audio auto delete
        val now = System.currentTimeMillis()
        val deleteNotAfterTimestamp = MainApplication.application.dataStoreManager
            .getLong(PreferenceKeys.audiosAutoDeleteTimestamp, activity)
        // The comparison is strict: with a deadline of 1,000 and now at 1,000 nothing happens,
        // while now at 1,001 enqueues the worker.
        if (now > deleteNotAfterTimestamp) {
            // The request asks for expedited execution. If the app's expedited quota is used up,
            // it runs as ordinary work and is not rejected.
            val outdatedAudioCheckWork = OneTimeWorkRequest.Builder(DeleteOutdatedAudiosWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
            // APPEND_OR_REPLACE chains this request after any pending work under the same unique
            // name, or starts a new chain if that work has failed or been cancelled.
            WorkManagerImpl.getInstance(MainApplication.application)
                .enqueueUniqueWork("mutually_exclusive_audio_work", ExistingWorkPolicy.APPEND_OR_REPLACE,
                    outdatedAudioCheckWork)

            // next check no earlier than 24 hours from now
            MainApplication.application.dataStoreManager.putLong(
                PreferenceKeys.audiosAutoDeleteTimestamp,
                now + 86_400_000L,
                activity)
        }
    }
}
