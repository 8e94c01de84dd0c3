/*
 * Holds only a blocking queue handed in by the caller, so its ordering, capacity and blocking come
 * from that queue.
 */
package queue;

import com.android.volley.Request;

import java.util.concurrent.BlockingQueue;

/**
 * Dispatcher stage whose requests go on to the network queue pending.
 */
public class RequestQueue {
    public final BlockingQueue<Request<?>> pending;

    public RequestQueue(BlockingQueue<Request<?>> pending) {
        this.pending = pending;
    }
}
