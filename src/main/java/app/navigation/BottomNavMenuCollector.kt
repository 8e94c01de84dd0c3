/*
 * Suspending lambda that collects the data store's preferences flow for the fragment's context.
 * Each emission goes to a FilterFlowCollector wrapping a BadgeFlowCollector for the given menu tag
 * and item.
 */
package app.navigation

import android.view.MenuItem
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.fragments.BottomNavigationBarFragment
import app.cyvalin.BadgeFlowCollector
import app.container.AppContainer
import app.work.FilterFlowCollector
import kotlinx.coroutines.CoroutineScope

class BottomNavMenuCollector(
    val fragment: BottomNavigationBarFragment,
    val menuTag: String,
    val menuItem: MenuItem,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the call returns only when the collected flow completes.
     */
    override suspend fun invoke(p1: CoroutineScope) = collectMenu()

    suspend fun collectMenu() {
        val instance = MainApplication.instance
        val dataStoreManager = AppContainer.get().dataStoreManager
        val flow = dataStoreManager.getPreferencesFlow(fragment.requireContext())

        val menuItem = menuItem
        val menuTag = menuTag
        flow.collect(FilterFlowCollector(BadgeFlowCollector(menuTag, fragment, menuItem, 3), 1))
    }
}
