/*
 * Static bridges that let Java callers reach the Kotlin-only extensions lifecycleScope and
 * whenStarted for a given owner.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** Lifecycle-bound coroutine helpers. */
object x0_2 {
    /** The coroutine scope of the owner's lifecycle (lifecycleScope), cancelled when it is destroyed. */
    @JvmStatic
    fun d(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /**
     * Runs the block while the owner is at least STARTED (whenStarted): it is held back while the
     * owner is stopped and cancelled when the owner is destroyed.
     */
    @JvmStatic
    suspend fun f(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) {
        // The caller stays suspended until the block finishes. If the owner is destroyed first,
        // the block is cancelled, and so is this call.
        owner.whenStarted(block)
    }
}
