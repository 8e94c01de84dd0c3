/*
 * Starts the referrer connection unless the stored-info flag is already set. It runs
 * connectInstallReferrer on the IO dispatcher and logs any exception it throws without rethrowing
 * it.
 */
package referrer

import android.util.Log
import de.tordevo.android.app.spon.application.MainApplication as AppContainer
import app.datastore.PreferenceKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runReferrerFetch(application: AppContainer) {
    val referrerInfoAlreadyStored =
        AppContainer.application.dataStoreManager.getBoolean(
            PreferenceKeys.installReferrerInfoStored,
            false,
            AppContainer.application
        )
    if (referrerInfoAlreadyStored) {
        Log.d(TAG, "InstallReferrer info already accessed once")
        return
    }
    try {
        withContext(Dispatchers.IO) {
            connectInstallReferrer(application = application)
        }
    } catch (ex: Exception) {
        Log.e(TAG, "exception using InstallReferrer: $ex")
    }
}
