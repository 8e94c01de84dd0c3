/*
 * Holds one flag that any thread can set after a failed read; it is volatile, so other threads see
 * the change without locking.
 */
package stream;

/** State of a stream reader: whether a read has failed. */
public final class StreamState {
    public volatile boolean hasErrors;
}
