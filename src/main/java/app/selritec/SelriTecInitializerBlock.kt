/*
 * Binds the activity and the refresh flag at construction and forwards them to one suspend call
 * when the block runs. The scope parameter is not used, and each invoke repeats the call.
 */
package app.selritec

import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fills the offline library screen ([initializeSelriTec]) as a coroutine block for launch; the
 * continuation argument of the call site is not needed.
 */
class SelriTecInitializer(
    private val activity: SelriTecActivity,
    private val refresh: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initializeSelriTec(activity, refresh)
    }
}
