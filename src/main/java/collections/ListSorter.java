/*
 * Sorts a list in place, but lists of zero or one item are never passed to List.sort at all.
 */
package collections;

import java.util.Comparator;
import java.util.List;

/** In-place list sorting of the Kotlin standard library. */
public final class ListSorter {

    private ListSorter() {
    }

    /** sortWith: sorts the list in place by the comparator (stable). */
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            list.sort(comparator);
        }
    }
}
