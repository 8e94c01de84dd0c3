/*
 * Suspend function object: each invoke builds a new in-app message job for the stored activity and
 * runs it, so runs share no job state.
 */
package mainactions

import app.devsettings.MainContentIamJob
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import de.tordevo.android.app.spon.activities.MainContentActivity

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Work when the home page became active: the main content in-app message ([MainContentIamJob]). */
class HomePageCoroutine(
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainContentIamJob(activity).run()
    }
}
