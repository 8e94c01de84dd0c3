/*
 * Holds a serializable immutable pair with value equality on y and z.
 */
package kf;

import java.io.Serializable;

/** A pair of two values (kotlin.Pair): {@link #y} is the first, {@link #z} the second. */
public class f_2 implements Serializable {
    /** The first value. */
    public final Object y;

    /** The second value. */
    public final Object z;

    /** Builds the pair. */
    public f_2(Object first, Object second) {
        this.y = first;
        this.z = second;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut: a pair is equal to itself without comparing its slots.
        if (this == other) {
            return true;
        }
        if (!(other instanceof f_2)) {
            return false;
        }
        f_2 pair = (f_2) other;
        // Slots are compared in order through zf.j_2.a.
        return zf.j_2.a(y, pair.y) && zf.j_2.a(z, pair.z);
    }

    @Override
    public int hashCode() {
        // Null slots add 0, so (null, null) hashes to 0.
        return (y == null ? 0 : y.hashCode()) * 31 + (z == null ? 0 : z.hashCode());
    }

    @Override
    public String toString() {
        return "(" + y + ", " + z + ")";
    }
}
