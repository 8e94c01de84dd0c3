package appset;

import tasks.PendingTask;

/**
 * Hands out the app set id asynchronously.
 */
public interface AppSetIdSource {

    /**
     * Starts reading (or creating) the app set id; the returned task completes with it.
     */
    PendingTask submitTask();
}
