/*
 * Adds only a shared empty instance: start 1 lies above end 0 with step 1, so isEmpty is true and
 * iterating it yields nothing.
 */
package ranges;

/** Ints from start to end inclusive (kotlin.ranges.IntRange). */
public class IntRange extends IntProgression {
    /** The empty range. */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    /** Builds the range; the step is normally 1. */
    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
