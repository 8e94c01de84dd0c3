/*
 * Single abstract method, so a lambda can implement it.
 */
package app.tasks;

/**
 * Turns a value into a successfully completed task.
 */
public interface SuccessHandler {
    j7.n_2 wrapSuccess(Object value);
}
