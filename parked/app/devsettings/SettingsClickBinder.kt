package app.devsettings

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.NativeSettingsActivity
import de.tordevo.android.app.spon.application.MainApplication

/**
 * Binds the developer trigger only while developer mode is off.
 */
class SettingsClickBinder(private val activity: NativeSettingsActivity) {
    suspend fun run() {
        val isDev = MainApplication.application.dataStoreManager
                .getBoolean(PreferenceKeys.personalizeDev, false, activity)
        if (!isDev) {
            // Throws if developerTriggerView is null.
            activity.developerTriggerView!!.setOnClickListener(NativeSettingsClickListener(activity, 3))
        }
    }
}
