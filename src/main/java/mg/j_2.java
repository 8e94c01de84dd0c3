/*
 * Value class around a nullable cause. Equality compares the causes with zf.j_2.a, hashCode treats
 * null as 0, and toString prints Closed(cause).
 */
package mg;

/** The result of a send on a closed channel (ChannelResult.Closed); {@link #y} is the cause. */
public final class j_2 {
    /** The close cause, or null. */
    public final Throwable y;

    /** Builds the closed result. */
    public j_2(Throwable cause) {
        this.y = cause;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && zf.j_2.a(y, ((j_2) other).y);
    }

    @Override
    public int hashCode() {
        // A null cause hashes to 0, so closed results without a cause share one hash.
        return y == null ? 0 : y.hashCode();
    }

    @Override
    public String toString() {
        return "Closed(" + y + ")";
    }
}
