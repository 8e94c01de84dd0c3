/*
 * Cancels one WorkManager job by its id string, through the handle's WorkManager.
 */
package workutils;

import java.util.UUID;

import background.WorkManagerHandle;

/**
 * Cancels stored work by id.
 */
public final class WorkCanceller {
    private WorkCanceller() {
    }

    /** Cancels the work with the given id (a UUID string). */
    public static void cancel(WorkManagerHandle handle, String workId) {
        // UUID.fromString throws IllegalArgumentException for text that is not a valid UUID,
        // before anything is cancelled.
        handle.workManager.cancelWorkById(UUID.fromString(workId));
    }
}
