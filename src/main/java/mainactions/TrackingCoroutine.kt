package mainactions

import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// A coroutine body that the main screen launches (Launcher.launch(scope, null, null, block, 3));
// the continuation argument is the unused completion slot of the call sites.
/**
 * A bottom navigation item was tapped: its badge key (e.g. "bottom_print", set by a push) is
 * removed from [PreferenceKeys.bottomNavigationBadges]. Does what the first-commit
 * app.devsettings.PreferenceSaveCoroutine does (outside the start set).
 */
class TrackingCoroutine(
    private val badgeKey: String,
    private val activity: MainContentActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainApplication.application.dataStoreManager.getDataStore(activity).edit { preferences ->
            val badges = preferences[PreferenceKeys.bottomNavigationBadges] ?: emptySet()
            preferences[PreferenceKeys.bottomNavigationBadges] = badges - badgeKey
        }
    }
}
