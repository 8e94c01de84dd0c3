/*
 * Creates named threads in one of three modes chosen by kind, and the two fields mean different
 * things in each mode. Kind 0 comes from the BillingClient constructor: it wraps the platform
 * default factory and names threads PlayBillingLibrary-1, -2 and so on. Kind 1 wraps each runnable
 * in a RunnableWrapper and gives every thread the same fixed name. Kind 2 skips the delegate
 * factory and builds plain threads from the given name and a running count.
 */
package app.support2;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import runnables.RunnableWrapper;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Object delegate;
    // Thread counter for kinds 0 and 2, thread name for kind 1.
    public final Serializable counter;

    public NamedThreadFactory(String name, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                delegate = name;
                counter = new AtomicInteger(1);
                return;
            default:
                delegate = Executors.defaultThreadFactory();
                counter = name;
                return;
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0: {
                AtomicInteger number = (AtomicInteger) counter;
                Thread thread = ((ThreadFactory) delegate).newThread(r);
                thread.setName("PlayBillingLibrary-" + number.getAndIncrement());
                return thread;
            }
            case 1: {
                RunnableWrapper wrapped = new RunnableWrapper(1, r);
                Thread t = ((ThreadFactory) delegate).newThread(wrapped);
                t.setName((String) counter);
                return t;
            }
            default: {
                // getAndIncrement starts at 1, so the first thread is AdWorker(name) #1, and
                // numbers stay unique across concurrent callers.
                int threadCount = ((AtomicInteger) counter).getAndIncrement();
                String name = (String) delegate;
                String threadName = "AdWorker(" + name + ") #" + threadCount;
                return new Thread(r, threadName);
            }
        }
    }

    public NamedThreadFactory(BillingClient r1) {
        kind = 0;
        delegate = Executors.defaultThreadFactory();
        counter = new AtomicInteger(1);
    }
}
