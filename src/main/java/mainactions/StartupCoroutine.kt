package mainactions

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/**
 * Start of the main screen: while the onboarding has not been seen, a start that skips it (a
 * content deep link or a restored target slot) registers the default push tags. Does what the
 * first-commit app.devsettings.updateMainContent (MainContentUpdater.kt, outside the start set)
 * does.
 */
class StartupCoroutine(
    private val activity: MainContentActivity,
    private val hasContentDeepLink: Boolean,
    private val hasRestoredTargetSlot: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hasSeenOnboarding = MainApplication.application.dataStoreManager
            .getBoolean(PreferenceKeys.hasSeenOnboardingAppStart, false, activity)
        if (!hasSeenOnboarding && (hasContentDeepLink || hasRestoredTargetSlot)) {
            activity.registerOnboardingPushTags(null, false)
        }
    }
}
