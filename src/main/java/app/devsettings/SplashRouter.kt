package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.util.Log
import app.config.ConfigUtils
import app.datastore.PreferenceKeys
import app.ui.UrlHelper
import de.tordevo.android.app.spon.activities.SplashScreenActivity
import de.tordevo.android.app.spon.application.MainApplication
import partner.links.ExternalLinkOpener

private const val TAG = "SplashScreenActivity"

/**
 * Routes the splash screen to onboarding on first start, otherwise to main content.
 */
class SplashRouter(private val activity: SplashScreenActivity) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, unused completion).
    constructor(activity: SplashScreenActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dataStoreManager = MainApplication.application.dataStoreManager
        val hasSeenOnboarding = dataStoreManager.getBoolean(PreferenceKeys.hasSeenOnboardingAppStart,
            false,
            activity)
        if (!hasSeenOnboarding) {
            Log.d(TAG, "starting web onboarding")
            // resolve the onboarding url once and cache it
            if (UrlHelper.cachedOnboardingUrl == null) {
                val defaultUrl = UrlHelper.getHomeUrl()
                // The configured relative url is appended to the home url, which stands alone when
                // the key is absent.
                UrlHelper.cachedOnboardingUrl = ConfigUtils.getUrl("onboarding_relative_url", defaultUrl)
            }
            // The null check above ensures a value was assigned before this line, unless the
            // config returns null.
            val deepLink = UrlHelper.cachedOnboardingUrl!!
            Log.d(TAG, "starting main content activity with (web onboarding) deep link: $deepLink")
            // Passes false, so the splash activity is not finished here, whereas the branch below
            // finishes it.
            ExternalLinkOpener.openContent(activity, deepLink, false)
        } else {
            Log.d(TAG, "starting main content activity with fresh history")
            ExternalLinkOpener.openContentAndFinish(activity)
        }
    }
}
