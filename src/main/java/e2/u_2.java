/*
 * Wraps Collections.singletonList: the list has size one, may hold null, and throws on any change.
 */
package e2;

import java.util.Collections;
import java.util.List;

/**
 * Collection builders (kotlin.collections.CollectionsKt).
 */
public final class u_2 {
    private u_2() {
    }

    /** A read-only list holding the single element (listOf(element)). */
    public static List s(Object element) {
        return Collections.singletonList(element);
    }
}
