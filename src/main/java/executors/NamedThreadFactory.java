/*
 * Thread factory that wraps each task in a TaskRunner, passing the factory itself along, and names
 * the thread from name plus a running count.
 */
package executors;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import component.TaskRunner;

/**
 * Makes numbered threads ("name #1", ...) that run their task with the given process priority and,
 * when one is given, StrictMode thread policy.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    /**
     * Numbering starts at 1 because incrementAndGet bumps 0 first. Because the counter is atomic,
     * concurrent newThread calls never share a number: "io #1", then "io #2".
     */
    private final AtomicLong count = new AtomicLong();

    public NamedThreadFactory(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new TaskRunner(3, this, runnable), name + " #" + count.incrementAndGet());
    }
}
