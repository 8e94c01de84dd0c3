/*
 * addSuccessListener calls it on the executor only when isSuccessful holds.
 */
package app.task;

/**
 * Receives the value of a successful task.
 */
public interface ResultListener {
    void onSuccess(Object result);
}
