// Stand-in for the Play services task library's wrapper of a task's failure.
package com.google.android.gms.tasks;

/**
 * Thrown when reading the result of a task that failed; the cause is the task's error.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
