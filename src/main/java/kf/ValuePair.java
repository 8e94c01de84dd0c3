/*
 * Holds two immutable values as a final pair with value equality, so instances of different
 * classes are never equal.
 */
package kf;

/** A pair of two values read through the fields {@link #first} and {@link #second}. */
public final class ValuePair {
    /** The first value. */
    public final Object first;

    /** The second value. */
    public final Object second;

    /** Builds the pair. */
    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        // Also catches null, since null instanceof anything is false.
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair pair = (ValuePair) other;
        // Both slots are compared through zf.j_2.a in order.
        return zf.j_2.a(first, pair.first) && zf.j_2.a(second, pair.second);
    }

    @Override
    public int hashCode() {
        // Null slots count as 0. For example, hashes 3 and 5 give 3*31+5=98.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // Nulls print as "null", so a null first value prints as "(null, x)".
        return "(" + first + ", " + second + ")";
    }
}
