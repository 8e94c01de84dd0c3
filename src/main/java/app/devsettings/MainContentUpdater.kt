/*
 * Registers onboarding push tags only when app-start onboarding has not been seen and the caller
 * reports a front-page load or a menu reload; otherwise it does nothing.
 */
package app.devsettings

import app.datastore.PreferenceKeys
import app.container.AppContainer
import de.tordevo.android.app.spon.activities.MainContentActivity

internal suspend fun updateMainContent(activity: MainContentActivity, frontPage: Boolean, reloadMenu: Boolean) {
    val hasSeenOnboarding = AppContainer.getApplication().dataStoreManager
        .getBoolean(PreferenceKeys.hasSeenOnboardingAppStart, false, activity)
    if (!hasSeenOnboarding) {
        if (frontPage || reloadMenu) {
            activity.registerOnboardingPushTags(null, false)
        }
    }
}
