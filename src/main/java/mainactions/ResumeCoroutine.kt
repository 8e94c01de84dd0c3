/*
 * Suspend function object: each invoke creates a new Play services check for the stored activity
 * and runs it, so runs share no check state.
 */
package mainactions

import app.devsettings.PlayServicesCheck
import de.tordevo.android.app.spon.activities.MainContentActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Work when the main screen resumes: the Play services check ([PlayServicesCheck]). */
class ResumeCoroutine(
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlayServicesCheck(activity).run()
    }
}
