/*
 * Converts an array into a list copy that keeps element order.
 */
package lf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Array functions of the Kotlin standard library (_Arrays.kt). */
public final class i_2 {

    private i_2() {
    }

    /** toList: the array's elements as a new list, in order. */
    public static <T> List<T> h0(T[] items) {
        // Copying out of the Arrays.asList view makes the list growable and detached from the
        // array.
        return new ArrayList<>(Arrays.asList(items));
    }
}
