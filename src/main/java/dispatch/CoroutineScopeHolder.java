/*
 * Limits how many blocks run at once on the wrapped dispatcher. dispatch queues every block and
 * starts a worker only while fewer than parallelism are running. queue and runningWorkers are
 * guarded by the queue's monitor.
 */
package dispatch;

import app.task.SwitchRunnable;

import coroutines.TaskDispatcher;

import java.util.ArrayDeque;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dispatcher that runs at most parallelism blocks at once on the underlying dispatcher. Blocks
 * wait in a queue; each worker (a kind-16 SwitchRunnable) keeps taking the next block until the
 * queue is empty.
 */
public class CoroutineScopeHolder extends CoroutineDispatcher {
    public final TaskDispatcher dispatcher;
    private final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int runningWorkers;

    public CoroutineScopeHolder(TaskDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (queue) {
            queue.addLast(block);
            // When parallelism workers are busy, the block just waits for a running worker to take
            // it.
            if (runningWorkers >= parallelism) {
                return;
            }
            runningWorkers++;
        }
        // Taken outside the lock, so this may be a different block than the one just queued, or
        // null if other workers emptied the queue.
        Runnable first = nextTask();
        if (first == null) {
            return;
        }
        DispatchUtils.dispatch(dispatcher, this, new SwitchRunnable(16, this, first));
    }

    /** The next queued block, or null when the queue is empty; then the worker stops. */
    public Runnable nextTask() {
        synchronized (queue) {
            Runnable next = queue.pollFirst();
            if (next == null) {
                // The slot is freed under the same lock that dispatch checks, so a block queued
                // after this starts a new worker.
                runningWorkers--;
            }
            return next;
        }
    }
}
