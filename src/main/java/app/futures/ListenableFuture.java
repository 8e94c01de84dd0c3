/*
 * A CompletableFuture that keeps a reference to the CompleterState it was made for. set and
 * setException delegate to complete and completeExceptionally, which return false once the future
 * is already done.
 */
package app.futures;

import java.util.concurrent.CompletableFuture;

/**
 * A future completed from a callback, with the completer state it was made from.
 */
public final class ListenableFuture extends CompletableFuture<Object> {
    public final CompleterState completerState;

    public ListenableFuture(CompleterState completerState) {
        this.completerState = completerState;
    }

    /** Completes the future with value. */
    public boolean set(Object value) {
        return complete(value);
    }

    /** Fails the future with throwable. */
    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }

    @Override
    public String toString() {
        // completerState must not be null here.
        return super.toString() + "[tag=" + completerState.tag + "]";
    }
}
