/*
 * Suspends until DataStore has applied and persisted a PreferenceSetter transform for the key and
 * value. This is the body that putValue launches, and an IOException is logged rather than thrown.
 */
package app.datastore

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException

internal suspend fun <T> writeValueSuspend(dataStoreManager: DataStoreManager, context: Context, key: Preferences.Key<T>, value: T) {
    try {
        dataStoreManager.getDataStore(context).edit(PreferenceSetter(key, value, null) as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
    } catch (exception: IOException) {
        Log.d("DataStoreManager", "caught datastore write exception: $exception")
    }
}
