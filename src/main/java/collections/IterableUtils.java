/*
 * Gives a size hint for presizing: a three-item ArrayList yields 3, while a bare Iterable yields
 * defaultSize.
 */
package collections;

import java.util.Collection;

/** Iterable helpers of the Kotlin standard library. */
public final class IterableUtils {

    private IterableUtils() {
    }

    /** collectionSizeOrDefault: the size when items is a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
