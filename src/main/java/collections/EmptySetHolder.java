/*
 * Holds one shared immutable empty set; adding to it throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.Set;

/** The empty set (kotlin.collections.EmptySet). */
public final class EmptySetHolder {
    /** The shared, unmodifiable empty set. */
    public static final Set EMPTY = Collections.emptySet();

    private EmptySetHolder() {
    }
}
