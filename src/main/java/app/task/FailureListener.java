/*
 * addFailureListener calls it on the executor only for a non-null error.
 */
package app.task;

/**
 * Receives the error of a failed task.
 */
public interface FailureListener {
    void onError(Exception error);
}
