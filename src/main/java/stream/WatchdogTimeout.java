/*
 * Describes one timeout that a watchdog thread waits on. All instances share one static lock,
 * condition, heap and head, so every change to the queue must happen while holding lock. timeoutAt
 * decides a timeout's place in the heap, index and state track whether it is queued, and timedOut
 * is the hook that subclasses override to act on expiry.
 */
package stream;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import heap.PriorityHeap;

/**
 * A timeout watched by the shared watchdog thread. Pending timeouts sit in one heap ordered by
 * timeoutAt; the watchdog waits on condition (under lock) for the earliest one and calls
 * {@link #timedOut()} when it expires.
 */
public class WatchdogTimeout {
    /**
     * Guards the heap and head; hold it around WidgetUpdater.scheduleTimeout and
     * takeNextSegment.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * Made from lock, so awaiting or signalling this condition requires holding lock first.
     */
    public static final Condition condition = lock.newCondition();
    /** Pending timeouts, earliest first. */
    public static final PriorityHeap queue = new PriorityHeap();
    /** The watchdog's sentinel; null while no watchdog thread runs. */
    public static WatchdogTimeout head;
    /** How long the watchdog waits with nothing queued before it stops. */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * The same idle wait in nanoseconds: 60 seconds is 60,000 ms, which is 60,000,000,000 ns.
     */
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /** Relative timeout in nanoseconds, 0 for none. */
    public long timeoutNanos;
    /** Whether deadlineNanoTime applies. */
    public boolean hasDeadline;
    /**
     * Only meaningful while hasDeadline is true, since deadlineNanoTime() returns it without
     * checking that flag.
     */
    public long deadlineNanoTime;
    /** Absolute System.nanoTime() at which this times out, set when queued. */
    public long timeoutAt;
    /** Position in the heap, 0 when not queued. */
    public int index;
    /** 0 idle, 1 queued, 2 timed out. */
    public int state;

    /** Absolute deadline in System.nanoTime() terms. */
    public long deadlineNanoTime() {
        return deadlineNanoTime;
    }

    /** Called on the watchdog thread when this timeout expires. */
    public void timedOut() {
    }
}
