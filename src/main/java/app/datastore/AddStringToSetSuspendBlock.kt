/*
 * Wraps one call to addStringToSetSuspend as a suspend block taking a coroutine scope, so it can
 * be handed to a coroutine launcher. The four values given at construction are passed through
 * unchanged when invoked; the scope and completion arguments are not used.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import de.tordevo.android.app.spon.push.fcm.PushNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine block that adds [value] to the string set under [key] (addStringToSetSuspend); Java
 * callers launch it as new AddStringToSetSuspend(manager, service, key, value, null).
 */
class AddStringToSetSuspend(
    private val dataStoreManager: DataStoreManager,
    private val service: PushNotificationService,
    private val key: Preferences.Key<Set<String>>,
    private val value: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        addStringToSetSuspend(dataStoreManager, service, key, value)
    }
}
