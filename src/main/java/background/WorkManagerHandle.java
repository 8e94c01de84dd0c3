/*
 * Holds the WorkManager instance it is given and adds no behaviour of its own.
 */
package background;

import androidx.work.WorkManager;

/**
 * The app's handle on the background work scheduler.
 */
public final class WorkManagerHandle {
    public final WorkManager workManager;

    public WorkManagerHandle(WorkManager workManager) {
        this.workManager = workManager;
    }
}
