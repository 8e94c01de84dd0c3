/*
 * Dispatches a completed task by role. The types of lock and target chosen at construction decide
 * which branch onComplete takes, and only the first matching branch runs. Order matters: a
 * BraleTorFactory lock wins even when target is also a listener type. Every branch hands its work
 * to executor; none calls the target inline.
 */
package app.task;

import java.util.concurrent.Executor;

/**
 * Listener entry of a task, in one of these roles:
 * - a listener holder: target is a ResultListener, FailureListener or FeedLoadTask (cancel
 *   listener) and lock guards it; it is told on the executor when the task ends that way;
 * - a continuation: lock is the BraleTorFactory and target the ConflatedChannel it completes.
 *   When the source task ends, a kind-2 SwitchRunnable runs the continuation; the task it
 *   returns then completes target through onSuccess, onError and onCanceled.
 */
public class TaskHolder implements ConflatedChannel.Listener, ResultListener, FailureListener, FeedLoadTask {
    public final Executor executor;
    public Object lock;
    public Object target;

    public TaskHolder(Executor executor, Object lock, Object target) {
        this.executor = executor;
        this.lock = lock;
        this.target = target;
    }

    /** A holder that tells the cancel listener when the task is cancelled. */
    public TaskHolder(Executor executor, FeedLoadTask cancelListener) {
        // A new private Object becomes the lock, so no other code can synchronize on it.
        this(executor, new Object(), cancelListener);
    }

    @Override
    public void onComplete(ConflatedChannel<?> task) {
        // Checked first, and taken for every outcome, success, failure or cancellation alike.
        if (lock instanceof BraleTorFactory) {
            executor.execute(new SwitchRunnable(2, this, task));
        } else if (target instanceof ResultListener && task.isSuccessful()) {
            executor.execute(new SwitchRunnable(1, this, task));
        } else if (target instanceof FailureListener && task.getException() != null) {
            executor.execute(new SwitchRunnable(0, this, task));
        } else if (target instanceof FeedLoadTask && task.canceled) {
            // target is public and may be set to null; reading it under lock means a cleared
            // holder skips the callback.
            executor.execute(() -> {
                synchronized (lock) {
                    if (target != null) {
                        ((FeedLoadTask) target).onCanceled();
                    }
                }
            });
        }
    }

    /** Continuation role: the next task succeeded, so target gets its value. */
    @Override
    public void onSuccess(Object result) {
        ((ConflatedChannel) target).setValue(result);
    }

    /** Continuation role: target fails with the error. */
    @Override
    public void onError(Exception error) {
        // Same as onFailure: both end in the task's setError.
        onFailure(error);
    }

    /**
     * setError on a target that is already complete throws IllegalStateException.
     */
    public void onFailure(Exception error) {
        ((ConflatedChannel) target).setError(error);
    }

    /** Continuation role: target is cancelled. */
    @Override
    public void onCanceled() {
        ((ConflatedChannel) target).setCanceled();
    }
}
