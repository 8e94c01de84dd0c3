/*
 * Collects ActivityEvents.publicationUpdatesFlow into an ActivityEventCollector for the owner,
 * either immediately or bound to the owner's started state, depending on variant.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.whenStarted
import app.events.ActivityEvents

class SettingsFlowObserver(private val owner: MediaHandlingActivity, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (owner, unused completion, variant).
    constructor(owner: MediaHandlingActivity, completion: Continuation<*>?, variant: Int) : this(owner, variant)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Variant 0 collects until the launching coroutine is cancelled. Every other value takes
        // the lifecycle-bound path.
        if (variant == 0) {
            ActivityEvents.publicationUpdatesFlow
                .collect(ActivityEventCollector(owner, 0))
        } else {
            // whenStarted runs the collection only while the owner is at least STARTED. It pauses
            // the collection below that state and cancels it when the owner is destroyed.
            owner.whenStarted {
                ActivityEvents.publicationUpdatesFlow
                    .collect(ActivityEventCollector(owner, 0))
            }
        }
    }
}
