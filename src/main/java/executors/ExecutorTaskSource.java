/*
 * Bridges CompletionTarget to a CompletableFuture. Only the first call to setResult or
 * setException completes the future; later calls leave it unchanged, because a CompletableFuture
 * completes only once.
 */
package executors;

import java.util.concurrent.CompletableFuture;

import futures.CompletionTarget;

/**
 * A task completed from an executor: the future ends with the result or the exception given.
 */
public final class ExecutorTaskSource implements CompletionTarget {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    @Override
    public void setResult(Object result) {
        future.complete(result);
    }

    @Override
    public void setException(Exception exception) {
        future.completeExceptionally(exception);
    }
}
