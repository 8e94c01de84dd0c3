/*
 * Suspend function object: each invoke creates a new scheduler for the stored activity and runs
 * it, so no scheduler instance survives between runs.
 */
package mainactions

import app.devsettings.OutdatedAudiosScheduler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import de.tordevo.android.app.spon.activities.MainContentActivity

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Work when another page became active: the daily clean-up of outdated audios ([OutdatedAudiosScheduler]). */
class NonHomePageCoroutine(
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OutdatedAudiosScheduler(activity).run()
    }
}
