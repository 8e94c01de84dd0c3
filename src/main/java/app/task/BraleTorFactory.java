/*
 * May throw any Exception; the returned task is what the chain waits on next.
 */
package app.task;

/**
 * Continuation that turns the value of one task into the next task.
 */
public interface BraleTorFactory {
    ConflatedChannel then(Object result) throws Exception;
}
