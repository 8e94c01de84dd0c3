/*
 * Static helpers for bounds-checked element access and for copying the tail of one array into
 * another.
 */
package collections;

/** Array functions of the Kotlin standard library. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The element at index, or null where the index is outside the array (getOrNull). */
    public static Object getOrNull(Object[] array, int index) {
        // A negative index short-circuits before the length is read, and an index at or past the
        // length also gives null.
        return index >= 0 && index < array.length ? array[index] : null;
    }

    /**
     * copyInto with defaults: copies source from startIndex to its end into destination at
     * destinationOffset (the mask only records which arguments were left at their defaults).
     */
    public static Object[] copyInto(int destinationOffset, int startIndex, int defaultsMask, Object[] source,
                                    Object[] destination) {
        // Copies source.length - startIndex elements, e.g. length 5 and startIndex 2 copies 3;
        // System.arraycopy throws when destination lacks that room after destinationOffset.
        System.arraycopy(source, startIndex, destination, destinationOffset, source.length - startIndex);
        return destination;
    }
}
