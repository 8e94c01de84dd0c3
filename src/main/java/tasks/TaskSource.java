/*
 * Holds one PendingTask and completes it with either a value or an error.
 */
package tasks;

/**
 * The producer side of a PendingTask: whoever holds it completes the task once.
 */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    /**
     * Completes the task with a value; later calls are ignored.
     */
    public boolean setResult(Object value) {
        // Passes a null error and returns what complete reports.
        return task.complete(value, null);
    }

    /**
     * Completes the task with a failure; later calls are ignored.
     */
    public boolean setException(Exception error) {
        // Passes a null value alongside the error.
        return task.complete(null, error);
    }
}
