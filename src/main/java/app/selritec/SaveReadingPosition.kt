/*
 * When the reading-position preference is on (default true), logs the publication id, page id and
 * position and then runs a block built from them on Dispatchers.IO. Errors are logged and not
 * rethrown.
 */
package app.selritec

import android.util.Log
import androidx.lifecycle.m0_2
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveReadingPosition(activity: OfflinePublicationReaderActivity, pageId: String, position: Int) {
    if (MainApplication.getInstance().dataStoreManager.getBoolean(
            PreferenceKeys.offlinePublicationsReadingPositionEnabled,
            true,
            MainApplication.getInstance(),
        )
    ) {
        try {
            Log.d("OfflinePublication", "saving last reading position: " + activity.publicationId + ", " + pageId + " | " + position)
            // A null publicationId throws here, and the catch below logs it like any other
            // exception.
            withContext(Dispatchers.IO, qf.g_2.entry(m0_2(activity.publicationId!!, pageId, position, null)) as suspend CoroutineScope.() -> Any?)
        } catch (exception: Exception) {
            Log.e("OfflinePublication", "Exception when trying to save last reading position: " + exception)
        }
    }
}
