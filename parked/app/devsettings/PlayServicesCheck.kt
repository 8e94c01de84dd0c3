package app.devsettings

import app.datastore.PreferenceKeys
import app.push2.PlayServicesDialogs
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication

/**
 * Shows the Play services error dialog when the services are missing or out of date, unless the
 * check has been switched off in the preferences.
 */
class PlayServicesCheck(private val activity: MainContentActivity) {
    suspend fun run() {
        // Defaults to true, so the check runs until the preference is explicitly set to false.
        val isCheckEnabled = MainApplication.application.dataStoreManager
            .getBoolean(PreferenceKeys.playServicesUpdateCheckEnabled, true, activity)
        if (isCheckEnabled) {
            val connectionStatus =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    MainApplication.application.applicationContext,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // Any status other than SUCCESS, including an update-required status, leads to the
            // dialog.
            if (connectionStatus != ConnectionResult.SUCCESS) {
                PlayServicesDialogs.showErrorDialog(activity, connectionStatus, null, true)
            }
        }
    }
}
