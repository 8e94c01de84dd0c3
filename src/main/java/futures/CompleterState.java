/*
 * Mutable link between a completer and its ListenableFuture. set and setException forward to the
 * future, which accepts only the first outcome and returns false afterwards; a null future makes
 * both throw NullPointerException.
 */
package futures;

/**
 * State of a future completer: the future it completes, a bucket kept while it is pending and a
 * tag describing the work.
 */
public final class CompleterState {
    public Object tag;
    public ListenableFuture future;
    public FutureBucket bucket;

    /** Completes the future with the value. */
    public boolean set(Object value) {
        return future.set(value);
    }

    /** Completes the future with the error. */
    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
