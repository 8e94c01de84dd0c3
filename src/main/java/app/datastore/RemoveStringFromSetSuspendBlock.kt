package app.datastore

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Coroutine block that removes [value] from the string set under [key] in the data store of
 * [dataStoreManager]; Java callers launch it as new RemoveStringFromSetSuspend(manager, context,
 * key, value, null). A write IOException is only logged, and the stored set is left unchanged.
 */
class RemoveStringFromSetSuspend(
    private val dataStoreManager: DataStoreManager,
    private val context: Context,
    private val key: Preferences.Key<Set<String>>,
    private val value: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            dataStoreManager.getDataStore(context).edit { preferences ->
                val values = preferences[key] ?: emptySet()
                preferences[key] = values - value
            }
        } catch (exception: IOException) {
            Log.d("DataStoreManager", "caught datastore write exception while removing a String from a set: $exception")
        }
    }
}
