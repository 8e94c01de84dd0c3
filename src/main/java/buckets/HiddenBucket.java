/*
 * Stores hidden-child flags as a chain of 64-bit words. Each bucket keeps positions 0 to 63 in
 * data and passes any higher position, less 64, to next, which set and insert create on demand.
 * insert and remove carry the bit that crosses a word boundary into or out of next, so positions
 * stay contiguous across the chain.
 */
package buckets;

/**
 * A growable bit set over child positions, where set bits mark hidden children. Inserting or
 * removing a position shifts the bits after it.
 */
public class HiddenBucket {
    public final int kind;
    private long data;
    private HiddenBucket next;

    public HiddenBucket(int kind) {
        this.kind = kind;
    }

    private HiddenBucket nextBucket() {
        if (next == null) {
            next = new HiddenBucket(kind);
        }
        return next;
    }

    public void set(int index) {
        if (index >= Long.SIZE) {
            nextBucket().set(index - Long.SIZE);
        } else {
            data |= 1L << index;
        }
    }

    public void clear(int index) {
        if (index >= Long.SIZE) {
            // A missing next bucket already reads as all clear, so nothing is created.
            if (next != null) {
                next.clear(index - Long.SIZE);
            }
        } else {
            data &= ~(1L << index);
        }
    }

    public boolean isSet(int index) {
        if (index >= Long.SIZE) {
            return next != null && next.isSet(index - Long.SIZE);
        }
        return (data & (1L << index)) != 0;
    }

    /**
     * Inserts a bit at index, shifting the later bits up by one.
     */
    public void insert(int index, boolean value) {
        if (index >= Long.SIZE) {
            nextBucket().insert(index - Long.SIZE, value);
            return;
        }
        // The shift below pushes bit 63 out of this word, so it is saved to become bit 0 of next.
        // Example: data 0b1011, insert(2, true): mask 0b11, before 0b11, after 0b1000, data
        // 0b10011, then setting bit 2 gives 0b10111.
        boolean lastBit = (data & Long.MIN_VALUE) != 0;
        long mask = (1L << index) - 1;
        long before = data & mask;
        long after = data & ~mask;
        data = before | (after << 1);
        if (value) {
            set(index);
        } else {
            clear(index);
        }
        // A next bucket is created only when a set bit overflows; an existing one must shift even
        // when the carried bit is 0.
        if (lastBit || next != null) {
            nextBucket().insert(0, lastBit);
        }
    }

    /**
     * Removes the bit at index, shifting the later bits down; returns whether it was set.
     */
    public boolean remove(int index) {
        if (index >= Long.SIZE) {
            return next != null && next.remove(index - Long.SIZE);
        }
        long mask = 1L << index;
        boolean wasSet = (data & mask) != 0;
        data &= ~mask;
        long before = data & (mask - 1);
        long after = data & ~(mask - 1);
        // Bit index was cleared and lower bits are masked off, so bit 0 of after is 0 and rotating
        // puts 0 into bit 63, which next's first bit then fills.
        data = before | Long.rotateRight(after, 1);
        if (next != null) {
            if (next.isSet(0)) {
                set(Long.SIZE - 1);
            }
            next.remove(0);
        }
        return wasSet;
    }

    /**
     * Counts the set bits below index.
     */
    public int countSetBefore(int index) {
        if (next == null) {
            if (index >= Long.SIZE) {
                return Long.bitCount(data);
            }
            return Long.bitCount(data & ((1L << index) - 1));
        }
        if (index < Long.SIZE) {
            return Long.bitCount(data & ((1L << index) - 1));
        }
        // Example: index 70 counts every set bit here plus next.countSetBefore(6).
        return next.countSetBefore(index - Long.SIZE) + Long.bitCount(data);
    }

    @Override
    public String toString() {
        // Higher buckets print first, joined by "xx", each word without leading zeros.
        return next == null ? Long.toBinaryString(data) : next.toString() + "xx" + Long.toBinaryString(data);
    }
}
