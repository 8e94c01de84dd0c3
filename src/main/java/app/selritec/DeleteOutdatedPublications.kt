/*
 * When forced or when the auto-delete preference is on (default false), calls
 * UrlDownloader.downloadPages and logs any exception instead of rethrowing it.
 */
package app.selritec

import android.util.Log
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import app.offline.UrlDownloader

suspend fun deleteOutdatedPublications(force: Boolean) {
    if (force ||
        MainApplication.getInstance().dataStoreManager.getBoolean(
            PreferenceKeys.offlinePublicationsAutoDeleteEnabled,
            false,
            MainApplication.getInstance(),
        )
    ) {
        try {
            // Failures here never reach the caller; they only show up in the log.
            UrlDownloader.downloadPages()
        } catch (exception: Exception) {
            Log.e(
                "SelriTecActivity",
                "Exception caught in SelriTecActivity coroutine (outdated publications deletion): " + exception,
            )
        }
    }
}
