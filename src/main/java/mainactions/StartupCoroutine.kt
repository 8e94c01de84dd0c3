/*
 * Suspend function object that holds the two skip flags captured when the block is built. Each
 * invoke passes the activity, then the deep link flag, then the restored slot flag to
 * updateMainContent, so the flags keep their values from construction time even if the activity's
 * state changes later.
 */
package mainactions

import app.devsettings.updateMainContent
import de.tordevo.android.app.spon.activities.MainContentActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/**
 * Start of the main screen: runs app.devsettings.updateMainContent with whether a content deep
 * link or a restored target slot skips the onboarding (then the default push tags are registered
 * while the onboarding has not been seen).
 */
class StartupCoroutine(
    private val activity: MainContentActivity,
    private val hasContentDeepLink: Boolean,
    private val hasRestoredTargetSlot: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateMainContent(activity, hasContentDeepLink, hasRestoredTargetSlot)
    }
}
