/*
 * Adapts the home URL dialog to a suspend block: invoke ignores its scope and calls
 * showHomeUrlDialog with the stored activity.
 */
package app.devsettings

import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A coroutine body that the developer settings launch (kg.w_2.q(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Shows the home URL input dialog ([showHomeUrlDialog]). */
class HomeUrlDialog(
    private val activity: DeveloperSettingsActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showHomeUrlDialog(activity)
    }
}
