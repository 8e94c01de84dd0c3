/*
 * Static list helpers: wrap an array as a list, copy one into a read-only list, and raise the
 * index-overflow failure.
 */
package collections;

import java.util.Arrays;
import java.util.List;

/** List helpers of the Kotlin standard library. */
public final class ListUtils {

    private ListUtils() {
    }

    /** asList: a fixed-size list view of the array. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // The view writes through to the array; set changes the array, while add and remove throw.
        return Arrays.asList(items);
    }

    /** Thrown when an index counter overflows while iterating with an index. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** toList: a read-only list of the array's elements. */
    public static List toList(Object[] items) {
        return kotlin.collections.ArraysKt.toList(items);
    }
}
