/*
 * Chains tasks: h receives one task's result and returns the next task to run.
 */
package j7;

/**
 * Continuation that turns a task's value into the next task.
 */
public interface f_2 {
    n_2 h(Object result) throws Exception;
}
