/*
 * Suspend function object: each invoke builds a new job from the stored activity and kind and runs
 * it, so repeated invocations never share job state.
 */
package mainactions

import app.devsettings.MainContentJob
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import de.tordevo.android.app.spon.activities.MainContentActivity

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Runs the main screen job of the given kind ([MainContentJob]). */
class ActivityCoroutine(
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainContentJob(activity, kind).run()
    }
}
