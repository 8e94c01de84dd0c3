// Stand-in for the services task library's completion source.
package tasks;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a task once with a result or an exception.
 */
public final class TaskCompletionSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(Object result) {
        if (!task.complete(result)) {
            // Play services tasks throw DuplicateTaskCompletionException, a subclass of this, on a
            // second completion.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!task.completeExceptionally(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
