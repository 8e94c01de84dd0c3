/*
 * Adapts a task's completion callback to a suspended coroutine: onComplete checks the error first,
 * then the cancel flag, then resumes with the task's result.
 */
package listeners;

import app.task.ConflatedChannel;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes a suspended coroutine with the outcome of a finished task: its value, its error, or
 * cancellation of the coroutine when the task was cancelled.
 */
public final class ContinuationListener implements ConflatedChannel.Listener {
    private final CancellableContinuation<Object> continuation;

    @SuppressWarnings("unchecked")
    public ContinuationListener(CancellableContinuation<?> continuation) {
        // The unchecked cast lets a continuation of any result type be resumed through resumeWith
        // with an Object result.
        this.continuation = (CancellableContinuation<Object>) continuation;
    }

    @Override
    public void onComplete(ConflatedChannel<?> task) {
        Exception exception = task.getException();
        // An error takes precedence over cancellation, so a task that both failed and was
        // cancelled resumes the coroutine with the exception.
        if (exception != null) {
            continuation.resumeWith(ResultKt.createFailure(exception));
        } else if (task.canceled) {
            continuation.cancel(null);
        } else {
            continuation.resumeWith(task.getResult());
        }
    }
}
