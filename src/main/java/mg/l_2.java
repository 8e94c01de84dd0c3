/*
 * Wraps one Object. equals, hashCode and toString all go through y, so two boxes are equal exactly
 * when zf.j_2.a accepts their contents.
 */
package mg;

/**
 * The boxed result of a channel operation (ChannelResult): {@link #y} holds the value on success
 * or a {@link j_2} when the channel was closed.
 */
public final class l_2 {
    /** The value, or a j_2 for a closed channel. */
    public final Object y;

    /** Boxes the result. */
    public l_2(Object holder) {
        this.y = holder;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l_2 && zf.j_2.a(y, ((l_2) other).y);
    }

    @Override
    public int hashCode() {
        return y == null ? 0 : y.hashCode();
    }

    @Override
    public String toString() {
        // A closed marker prints as its own Closed(...) text rather than Value(...), so the two
        // states read differently in logs.
        return y instanceof j_2 ? y.toString() : "Value(" + y + ")";
    }
}
