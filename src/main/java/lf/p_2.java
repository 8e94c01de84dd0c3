/*
 * Holds one shared empty list in y; adding to it throws UnsupportedOperationException, so callers
 * copy it before changing it.
 */
package lf;

import java.util.Collections;
import java.util.List;

/** The empty list (kotlin.collections.EmptyList). */
public final class p_2 {
    /** The shared, unmodifiable empty list. */
    public static final List y = Collections.emptyList();

    private p_2() {
    }
}
