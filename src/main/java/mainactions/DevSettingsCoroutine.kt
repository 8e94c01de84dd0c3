/*
 * Suspend function object over the main screen activity: each invoke creates a new launcher for it
 * and calls launch, so no launcher outlives one run.
 */
package mainactions

import app.devsettings.DeveloperSettingsLauncher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import de.tordevo.android.app.spon.activities.MainContentActivity

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/** Opens the developer settings when a developer preference is on ([DeveloperSettingsLauncher]). */
class DevSettingsCoroutine(
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeveloperSettingsLauncher(activity).launch()
    }
}
