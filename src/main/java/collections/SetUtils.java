/*
 * Builds an insertion-ordered set from varargs, keeping the first of any duplicates.
 */
package collections;

import java.util.LinkedHashSet;
import java.util.Set;

/** Set builders of the Kotlin standard library. */
public final class SetUtils {

    private SetUtils() {
    }

    /** setOf(items): a set keeping the items' order, without duplicates. */
    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        // A capacity of twice the item count keeps the set under the load factor, so three items
        // never cause a resize.
        Set<T> set = new LinkedHashSet<>(items.length * 2);
        for (T item : items) {
            set.add(item);
        }
        return set;
    }
}
