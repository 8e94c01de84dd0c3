/*
 * Starts DeveloperSettingsActivity from the main activity with a fade, but only when at least one
 * of the two listed preference keys reads true in the data store.
 */
package app.devsettings

import de.tordevo.android.app.spon.activities.MainContentActivity

import app.container.AppContainer as ServiceLocator

class DeveloperSettingsLauncher(private val activity: MainContentActivity) {
    suspend fun launch() {
        val dm = ServiceLocator.get().getDataStoreManager()
        val keys = listOf(
            app.datastore.PreferenceKeys.personalizeDev,
            app.datastore.PreferenceKeys.personalizeIqdDev
        )
        if (dm.containsAnyTrue(keys, activity)) {
            val i = android.content.Intent(activity, de.tordevo.android.app.spon.activities.DeveloperSettingsActivity::class.java)
            activity.startActivity(i)
            // Called right after startActivity so the fade pair replaces the default transition
            // for this launch.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
