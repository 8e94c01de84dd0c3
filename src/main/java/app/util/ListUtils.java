/*
 * Holds one shared empty list; since Collections.emptyList is immutable, adding to it throws
 * UnsupportedOperationException.
 */
package app.util;

import java.util.Collections;
import java.util.List;

/** Shared list constants. */
public final class ListUtils {
    /** The shared empty, unmodifiable list. */
    public static final List EMPTY_LIST = Collections.emptyList();

    private ListUtils() {
    }
}
