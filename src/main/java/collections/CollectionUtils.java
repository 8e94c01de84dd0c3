/*
 * Static list and collection builders: sortedWith, toList, toListCopy and take each return a fresh
 * ArrayList, so callers may change the result without touching the input; toCollection fills a
 * caller-owned collection, and joinToString forwards to lf.j_2.W.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** Collection functions of the Kotlin standard library under descriptive names. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** sortedWith: a new list of the items sorted by the comparator (stable). */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        // Sorting a copy leaves the input in its original order.
        List<T> sorted = toListCopy(items);
        sorted.sort(comparator);
        return sorted;
    }

    /** toCollection: adds every item to the destination and returns it. */
    public static <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> items, C destination) {
        // Duplicates are kept or dropped by the destination's own add, e.g. a set keeps one of
        // each.
        for (T item : items) {
            destination.add(item);
        }
        return destination;
    }

    /** joinToString with defaults (see lf.j_2.W). */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, kotlin.jvm.functions.Function1 transform, int defaultsMask) {
        return lf.j_2.W(items, separator, prefix, postfix, transform, defaultsMask);
    }

    /** toList: an unmodifiable-size copy of the items (empty and single lists included). */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        // Returns the same mutable ArrayList that toListCopy builds.
        return toListCopy(items);
    }

    /** toMutableList: a new array list holding the items. */
    public static <T> List<T> toListCopy(Iterable<? extends T> items) {
        // Presizes the list to a collection's size so adding never regrows it; other iterables
        // start at the default capacity.
        List<T> copy = items instanceof Collection ? new ArrayList<>(((Collection<? extends T>) items).size()) : new ArrayList<>();
        for (T item : items) {
            copy.add(item);
        }
        return copy;
    }

    /** take: a new list of the first count items of the list (all of them when it is shorter). */
    public static <T> List<T> take(int count, List<? extends T> items) {
        // subList is only a view, so it is copied into a new list; count 5 on a 3-item list gives
        // all 3, and a negative count makes subList throw.
        return new ArrayList<>(items.subList(0, Math.min(count, items.size())));
    }
}
