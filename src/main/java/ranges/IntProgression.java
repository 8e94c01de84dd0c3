/*
 * Models an arithmetic run of ints. The constructor moves the end to the last value the step
 * actually lands on, which lets the iterator stop when a value equals end instead of comparing.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Ints from start towards end by step (kotlin.ranges.IntProgression); end is the last value reached. */
public class IntProgression implements Iterable<Integer> {
    /** The first value. */
    public final int start;

    /** The last value that is reached. */
    public final int end;

    /** The non-zero step. */
    public final int step;

    /** Builds the progression; end is moved back to the last value actually reached. */
    public IntProgression(int start, int endInclusive, int step) {
        // With a zero step, floorMod in lastElement would divide by zero, and the iterator would
        // never advance.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.start = start;
        this.end = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * For step 3 from 0 to 10, differenceModulo(10, 0, 3) is 1, so end becomes 9 and the values
     * are 0, 3, 6, 9. When start is already past end, end is kept as given and isEmpty reports
     * true.
     */
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        // For a negative step the same idea works downward: from 10 to 0 by -3,
        // differenceModulo(10, 0, 3) is 1, so end becomes 1 and the values are 10, 7, 4, 1.
        return start <= end ? end : end + differenceModulo(start, end, -step);
    }

    private static int differenceModulo(int a, int b, int c) {
        // Reducing each operand first keeps every intermediate value small, so the result lies in
        // 0..c-1 even for negative ints, and the subtraction a - b, which could overflow, is never
        // done.
        return Math.floorMod(Math.floorMod(a, c) - Math.floorMod(b, c), c);
    }

    /** Whether the progression has no values. */
    public boolean isEmpty() {
        return step > 0 ? start > end : start < end;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int next = start;
            // Computed once, when the iterator is made, so an empty progression yields nothing.
            private boolean hasNext = !isEmpty();

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                // next is never advanced past end, so it cannot overflow, even when end is
                // Integer.MAX_VALUE.
                if (value == end) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}
