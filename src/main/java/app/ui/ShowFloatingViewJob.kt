/*
 * Positions the podcast onboarding view only while the seen flag is unset, and writes the flag
 * first. The activity must be a HostScreen, or the cast throws.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication

suspend fun showOnboardingIfNeeded(activity: AppCompatActivity) {
    if (!MainApplication.instance
            .dataStoreManager
            .getBoolean(PreferenceKeys.hasSeenPodcastOnboarding, false, activity)
    ) {
        MainApplication.instance
            .dataStoreManager
            .putBoolean(PreferenceKeys.hasSeenPodcastOnboarding, true, activity)

        AudioPlaybackControl.positionOnboardingView(activity as app.activity.HostScreen, true)
    }
}
