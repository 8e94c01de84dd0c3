/*
 * Writes messages at debug level through WorkManager's Logger.
 */
package work;

import androidx.work.Logger;

/**
 * WorkManager's logger; log writes at debug level.
 */
public final class WorkLogger {
    private final Logger logger;

    private WorkLogger(Logger logger) {
        this.logger = logger;
    }

    /** The logger WorkManager is set up with. */
    public static WorkLogger get() {
        // Logger.get() returns the logger installed in WorkManager's Logger class; each call
        // creates a new wrapper around it.
        return new WorkLogger(Logger.get());
    }

    public void log(String tag, String message) {
        logger.debug(tag, message);
    }
}
