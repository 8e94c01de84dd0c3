/*
 * Returns a per-install identifier for playlist sync from the app's data store, creating and
 * saving one on first use so later calls get the same value.
 */
package app.playlistsync

import app.container.AppContainer
import app.datastore.PreferenceKeys
import java.util.UUID

object DeviceIdProvider {

    suspend fun loadOrCreateId(): String {
        val store = AppContainer.getApplication().dataStoreManager
        var id = store.getString(
            PreferenceKeys.playlistSyncUuid,
            "",
            AppContainer.getApplication()
        )
        // When nothing is stored yet, the default comes back, so a random UUID is generated and
        // saved for next time.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            AppContainer.getApplication().dataStoreManager.putString(
                PreferenceKeys.playlistSyncUuid,
                id,
                AppContainer.getApplication()
            )
        }
        return id
    }
}
