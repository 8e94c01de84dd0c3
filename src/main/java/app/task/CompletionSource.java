/*
 * Owns one new task; each setter completes it, and a second completion throws
 * IllegalStateException from the task.
 */
package app.task;

/**
 * Completes its task from outside, with a value or an error.
 */
public class CompletionSource {
    public final ConflatedChannel task = new ConflatedChannel();

    public void setResult(Object result) {
        task.setValue(result);
    }

    public void setException(Exception exception) {
        task.setError(exception);
    }
}
