package app.devsettings

import androidx.lifecycle.whenStarted
import app.events.ActivityEvents

/**
 * With variant 0 events are collected at once; otherwise they are collected only while the owner
 * is at least started.
 */
class SettingsFlowObserver(private val owner: MediaHandlingActivity, private val variant: Int) {
    suspend fun run() {
        if (variant == 0) {
            ActivityEvents.publicationUpdatesFlow
                .collect(ActivityEventCollector(owner, 0))
        } else {
            // whenStarted suspends collection while the lifecycle is below STARTED.
            owner.whenStarted {
                ActivityEvents.publicationUpdatesFlow
                    .collect(ActivityEventCollector(owner, 0))
            }
        }
    }
}
