/*
 * Executor that queues submitted runnables and passes them on to an underlying executor, in one of
 * three modes. execute wraps the runnable in a mode-specific wrapper that is given this executor,
 * queues it, and calls scheduleNext only when task is null. scheduleNext polls the queue head into
 * task and dispatches it, so later submissions wait in the queue until task is null again or
 * scheduleNext is called again.
 */
package app.invalidation;

import component.TaskRunner;
import executors.ExecutorWrapper;
import app.task.SwitchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    /**
     * Runnable most recently dispatched, or null when the last poll found the queue empty; a null
     * value is what lets execute start dispatching.
     */
    public Runnable task;
    public final int mode;
    public final Executor executor;
    public final Object lock;
    public final ArrayDeque queue;

    /**
     * An i6 of 1 selects mode 1; any other value takes the default branch, which rejects a null
     * executor through getClass.
     */
    public SerialExecutor(Executor executor, int i6) {
        this.mode = i6;
        switch (i6) {
            case 1:
                this.executor = executor;
                this.queue = new ArrayDeque();
                this.lock = new Object();
                return;
            default:
                executor.getClass();
                this.executor = executor;
                this.queue = new ArrayDeque();
                this.lock = new Object();
                return;
        }
    }

    /**
     * Mode 0 path: the lock guards both the queue and task, and runNext takes the same lock again,
     * which works because Java monitors are reentrant.
     */
    private final void enqueueRunnable(Runnable runnable) {
        runnable.getClass();
        synchronized (this.lock) {
            this.queue.offer(new TaskRunner(8, runnable, this));
            if (this.task == null) {
                scheduleNext();
            }
        }
    }

    private final void enqueueAndStart(Runnable runnable) {
        synchronized (this.lock) {
            this.queue.add(new SwitchRunnable(4, this, runnable, false));
            if (this.task == null) {
                scheduleNext();
            }
        }
    }

    private final void runNext() {
        synchronized (this.lock) {
            Object poll = this.queue.poll();
            Runnable runnable = (Runnable) poll;
            this.task = runnable;
            if (poll != null) {
                this.executor.execute(runnable);
            }
        }
    }

    public final void scheduleNext() {
        switch (this.mode) {
            case 0:
                runNext();
                return;
            case 1:
                // Mode 1 polls without taking the lock here; when reached from execute, the caller
                // already holds it.
                Runnable runnable = (Runnable) this.queue.poll();
                this.task = runnable;
                if (runnable != null) {
                    this.executor.execute(runnable);
                    return;
                }
                return;
            default:
                // The executor is cast to ExecutorWrapper before dispatch in this mode.
                synchronized (this.lock) {
                    Runnable runnable2 = (Runnable) this.queue.poll();
                    this.task = runnable2;
                    if (runnable2 != null) {
                        ((ExecutorWrapper) this.executor).execute(runnable2);
                    }
                }
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                enqueueRunnable(runnable);
                return;
            case 1:
                enqueueAndStart(runnable);
                return;
            default:
                synchronized (this.lock) {
                    this.queue.add(new TaskRunner(14, this, runnable));
                    if (this.task == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }

    /**
     * Always sets mode 2; the executor is stored without a null check.
     */
    public SerialExecutor(ExecutorWrapper executorWrapper) {
        this.mode = 2;
        this.lock = new Object();
        this.queue = new ArrayDeque();
        this.executor = executorWrapper;
    }
}
