/*
 * Shares a cancellation flag and its cause between threads.
 */
package pipe;

/** A channel of values between a producer and a reader that can be cancelled from either side. */
public final class Pipe {
    public volatile boolean cancelled;
    public volatile Throwable cause;

    /** Cancels the pipe; cause may be null. */
    public void cancel(Throwable cause) {
        // The cause is written before the volatile flag, so a reader that sees cancelled also sees
        // this cause.
        this.cause = cause;
        this.cancelled = true;
    }
}
