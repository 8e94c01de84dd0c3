/*
 * Runs a WorkManager job that calls UrlDownloader.downloadPages only when the
 * offlinePublicationsAutoDeleteEnabled preference is on, then refreshes the offline library screen
 * if that screen is in front. The refresh is posted to the UI thread and launched in the
 * activity's coroutineScope, so the worker does not wait for it. Both returns in doWork give
 * success, for a disabled preference and for a caught exception alike.
 */
package de.tordevo.android.app.spon.offline_library

import app.selritec.initializeSelriTec
import kotlinx.coroutines.launch
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity
import app.container.AppContainer
import app.datastore.PreferenceKeys
import widget.callback.SelriTecListener
import app.offline.UrlDownloader

class DeleteOutdatedPublicationsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d(
            "offline_publication_tag",
            "DeleteOutdatedPublicationsWorker::doWork"
        )

        // The default is false, so if the key was never stored, nothing is done.
        val deleteOutdatedPublicationsEnabled = AppContainer.getApplication().dataStoreManager.getBoolean(
            PreferenceKeys.offlinePublicationsAutoDeleteEnabled, false, applicationContext
        )

        if (!deleteOutdatedPublicationsEnabled) {
            Log.d(
                "offline_publication_tag",
                "DeleteOutdatedPublicationsWorker is ignoring deletion task"
            )
            return Result.success()
        }

        // Caught exceptions are only logged, so WorkManager still sees success and does not retry.
        try {

            UrlDownloader.downloadPages()

            // If the user is still in the library page, update it as long as the activity is still around
            if (AppContainer.getApplication().currentActivity != null
                && !AppContainer.getApplication().currentActivity!!.isFinishing
                && AppContainer.getApplication().currentActivity is SelriTecListener) {
                val activity = AppContainer.getApplication().currentActivity as SelriTecActivity
                activity.runOnUiThread { activity.coroutineScope.launch { initializeSelriTec(activity, false) } }
            }
        } catch (e: java.lang.Exception) {
            Log.d("offline_publication_tag", "exception in DeleteOutdatedPublicationsWorker: $e")
        }

        return Result.success()
    }
}
