/*
 * Checks Play services availability against PlayServicesChecker.MIN_VERSION_CODE and shows an
 * error dialog for any non-zero result. The check is on by default and is skipped only when the
 * stored update-check preference is false. invoke delegates to run, so an instance can serve as a
 * coroutine block.
 */
package app.devsettings

import app.datastore.PreferenceKeys
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.push2.PlayServicesDialogs
import playservices.PlayServicesAvailability
import playservices.PlayServicesChecker
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication

class PlayServicesCheck(private val activity: MainContentActivity) : suspend (CoroutineScope) -> Unit {
    // MainContentActivity.handlePushDeepLink launches this as a coroutine block: (push deep link,
    // activity, unused completion); the check itself does not use the link.
    constructor(deepLink: String?, activity: MainContentActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val isCheckEnabled = MainApplication.application.dataStoreManager
            .getBoolean(PreferenceKeys.playServicesUpdateCheckEnabled, true, activity)
        if (isCheckEnabled) {
            val connectionStatus =
                PlayServicesAvailability.INSTANCE.checkAvailability(
                    MainApplication.application.applicationContext,
                    PlayServicesChecker.MIN_VERSION_CODE)
            // The code treats only 0 as no problem. Any other status is passed unchanged to the
            // dialog.
            if (connectionStatus != 0) {
                PlayServicesDialogs.showErrorDialog(activity, connectionStatus, null, true)
            }
        }
    }
}
