/*
 * Fires the showMainContentIAM in-app messaging event, but only once onboarding has been seen and
 * in-app data collection is enabled.
 */
package app.devsettings

import de.tordevo.android.app.spon.activities.MainContentActivity

import messaging.InAppMessaging
import app.container.AppContainer as ServiceLocator

class MainContentIamJob(private val activity: MainContentActivity) {
    suspend fun run() {
        val dm = ServiceLocator.get().getDataStoreManager()
        // A missing value reads as false, so the event is skipped.
        val hasSeen = dm.getBoolean(app.datastore.PreferenceKeys.hasSeenOnboardingAppStart, false, activity)
        if (hasSeen) {
            val iamModule = InAppMessaging.getInstance()
            if (iamModule.dataCollection.isEnabled()) {
                InAppMessaging.getInstance().triggerEvent("showMainContentIAM")
            }
        }
    }
}
