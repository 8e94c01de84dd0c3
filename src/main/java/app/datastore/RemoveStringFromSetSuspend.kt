/*
 * Runs a DataStore edit on the store from getDataStore(context), using a PreferenceSetRemover
 * built from the key and value as the transform. An IOException from the write is logged under the
 * DataStoreManager tag and swallowed.
 */
package app.datastore

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException

internal suspend fun removeStringFromSetSuspend(dataStoreManager: DataStoreManager, context: Context, key: Preferences.Key<Set<String>>, value: String) {
    try {
        dataStoreManager.getDataStore(context).edit(PreferenceSetRemover(key, value, null) as suspend (MutablePreferences) -> Unit)
    } catch (exception: IOException) {
        Log.d("DataStoreManager", "caught datastore write exception while removing a String from a set: $exception")
    }
}
