/*
 * Wraps a Throwable as a failed-result marker, so a failure can travel through code paths that
 * carry plain Object results. h_2.a recognises it and returns y.
 */
package kf;

import java.io.Serializable;

/**
 * A failed result (kotlin.Result's Failure): carries the exception {@link #y}. A state machine
 * resumed with one rethrows it through {@code x2.a_2.L}.
 */
public final class g_2 implements Serializable {
    /** The exception of the failure. */
    public final Throwable y;

    /** Wraps the exception as a failed result. */
    public g_2(Throwable exception) {
        this.y = exception;
    }

    @Override
    public boolean equals(Object other) {
        // Two failures are equal when their exceptions are equal, which usually means the same
        // exception object, since Throwable does not override equals.
        return other instanceof g_2 && y.equals(((g_2) other).y);
    }

    @Override
    public int hashCode() {
        return y.hashCode();
    }

    @Override
    public String toString() {
        // Prints as "Failure(" followed by the exception's toString and a closing bracket.
        return "Failure(" + y + ")";
    }
}
