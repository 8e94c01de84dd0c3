/*
 * Runs a DataStore edit whose transform is a PreferenceSetAdder built from the given key and
 * value. Any IOException the write raises is logged rather than rethrown.
 */
package app.datastore

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.tordevo.android.app.spon.push.fcm.PushNotificationService
import java.io.IOException

internal suspend fun addStringToSetSuspend(dataStoreManager: DataStoreManager, service: PushNotificationService, key: Preferences.Key<Set<String>>, value: String) {
    try {
        // The call suspends until the transform is applied and persisted. Exceptions other than
        // IOException still propagate to the caller.
        dataStoreManager.getDataStore(service).edit(PreferenceSetAdder(key, value, null) as suspend (MutablePreferences) -> Unit)
    } catch (exception: IOException) {
        Log.d("DataStoreManager", "caught datastore write exception while adding a String to a set: $exception")
    }
}
