/*
 * Forwards an element array to the standard library's listOf, keeping element order.
 */
package lf;

import java.util.List;

/** Collection builders of the Kotlin standard library (CollectionsKt). */
public final class k {

    private k() {
    }

    /** listOf: a read-only list of the elements. */
    public static List L(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
