/*
 * Suspending lambda that asks the data store whether any of two dev personalization keys is true,
 * then shows and enables the dev menu item to match and logs the result.
 */
package app.navigation

import android.util.Log
import android.view.MenuItem
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.fragments.AbstractTopToolbarFragment
import app.container.AppContainer
import app.datastore.PreferenceKeys
import kotlinx.coroutines.CoroutineScope

class DevOptionsMenuUpdater(
    val fragment: AbstractTopToolbarFragment,
    val devMenuItem: MenuItem?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = p1.update()

    suspend fun CoroutineScope.update() {
        val instance = MainApplication.instance
        val dataStoreManager = AppContainer.get().dataStoreManager
        val preferenceKeys = listOf(PreferenceKeys.personalizeDev, PreferenceKeys.personalizeIqdDev)
        val context = fragment.requireContext()

        // The single result drives both visibility and enabled state, so the item is never visible
        // while disabled.
        val isVisible = dataStoreManager.containsAnyTrue(preferenceKeys, context)

        val menuItem = devMenuItem
        // A null item skips both updates, but the log line still runs.
        if (menuItem != null) {
            menuItem.setVisible(isVisible)
        }

        val item = menuItem
        if (item != null) {
            item.setEnabled(isVisible)
        }

        val str = " updating dev options menu item in top fragment: $isVisible"
        // Inside this extension function, this is the CoroutineScope receiver, so the message
        // starts with the scope's text and not the fragment's.
        Log.d("TopToolBarFragment", "$this$str")
    }
}
