/*
 * Caps reuse at ten objects: y must hold a Queue, locked on itself, and an eleventh release is
 * dropped.
 */
package q;

import java.util.Queue;

/**
 * A small pool of released objects kept in the queue y for reuse.
 */
public class w0_2 {
    /** Most objects kept for reuse. */
    private static final int MAX_POOLED = 10;

    public Object y;

    /**
     * Keeps the released object unless the pool is full.
     */
    public void m(Object released) {
        Queue queue = (Queue) y;
        synchronized (queue) {
            if (queue.size() < MAX_POOLED) {
                queue.offer(released);
            }
        }
    }
}
