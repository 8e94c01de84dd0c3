/*
 * Suspend function object: each invoke builds a new throttle from the activity and the refresh
 * flag, passed through unchanged, and runs it.
 */
package mainactions

import app.devsettings.RefreshThrottle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import de.tordevo.android.app.spon.activities.MainContentActivity

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Refreshes the purchases at most every five minutes ([RefreshThrottle]). */
class RatingCoroutine(
    private val activity: MainContentActivity,
    private val refresh: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RefreshThrottle(activity, refresh).run()
    }
}
