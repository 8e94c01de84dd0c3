/*
 * Routes a callback's outcome to its future and signals the cancellation future after every
 * outcome.
 */
package app.futures;

/**
 * What a callback needs to complete its future: the future, a cancellation signal and a tag
 * that names the source in toString.
 */
public final class CompleterState {
    public ListenableFuture future;
    public CancellationFuture cancellationFuture;
    public Object tag;

    /** Completes the future with value; returns false when it was already complete. */
    public boolean set(Object value) {
        // With no future the result is false, but finish still runs.
        boolean done = future != null && future.set(value);
        finish();
        return done;
    }

    /** Fails the future; returns false when it was already complete. */
    public boolean setException(Throwable throwable) {
        boolean done = future != null && future.setException(throwable);
        finish();
        return done;
    }

    /** Cancels the future; returns false when it was already complete. */
    public boolean setCancelled() {
        boolean done = future != null && future.cancel(true);
        finish();
        return done;
    }

    /**
     * Runs after each completer, even when the future was already done. Completing the
     * cancellation future again has no effect, so it is completed by whichever completer runs
     * first.
     */
    private void finish() {
        if (cancellationFuture != null) {
            cancellationFuture.complete(null);
        }
    }
}
