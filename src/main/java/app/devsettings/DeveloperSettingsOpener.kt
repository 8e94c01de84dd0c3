/*
 * Opens the developer settings screen from the native settings screen, but only when the data
 * store's containsAnyTrue check over the two developer personalisation keys returns true;
 * otherwise run does nothing. Because the class is a suspending function of CoroutineScope, an
 * instance can be passed to a coroutine builder as its block, and invoke just delegates to run.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity
import de.tordevo.android.app.spon.activities.NativeSettingsActivity
import de.tordevo.android.app.spon.application.MainApplication

class DeveloperSettingsOpener(private val activity: NativeSettingsActivity) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, unused completion).
    constructor(activity: NativeSettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dataStoreManager = MainApplication.application.dataStoreManager
        val items = listOf(
            PreferenceKeys.personalizeDev,
            PreferenceKeys.personalizeIqdDev)
        val shouldStartDevelopmentSettings = dataStoreManager.containsAnyTrue(items, activity)
        if (shouldStartDevelopmentSettings) {
            activity.startActivity(Intent(activity, DeveloperSettingsActivity::class.java))
            // This has to come after startActivity so that the fade animations replace the default
            // animation for that transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
