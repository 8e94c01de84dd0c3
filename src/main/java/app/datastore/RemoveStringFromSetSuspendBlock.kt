/*
 * Wraps one call to removeStringFromSetSuspend as a suspend block taking a coroutine scope, so it
 * can be handed to a coroutine launcher. The manager, context, key and value given at construction
 * are passed through unchanged; the scope and completion arguments are not used.
 */
package app.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine block that removes [value] from the string set under [key] (removeStringFromSetSuspend)
 * in the data store of [dataStoreManager]; Java callers launch it as new RemoveStringFromSetSuspend(manager, context,
 * key, value, null).
 */
class RemoveStringFromSetSuspend(
    private val dataStoreManager: DataStoreManager,
    private val context: Context,
    private val key: Preferences.Key<Set<String>>,
    private val value: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        removeStringFromSetSuspend(dataStoreManager, context, key, value)
    }
}
