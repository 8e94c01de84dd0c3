/*
 * Varargs helpers that return read-only list views.
 */
package flags;

import java.util.Arrays;
import java.util.List;

/** Builds lists of request flags. */
public final class RequestFlags {
    private RequestFlags() {
    }

    /** An unmodifiable list of the given flags. */
    public static List listOf(Object... flags) {
        // Arrays.asList wraps the varargs array without copying it. The list allows null elements,
        // and any attempt to modify it through this view throws UnsupportedOperationException.
        return java.util.Collections.unmodifiableList(Arrays.asList(flags));
    }

    /** Same as {@link #listOf(Object...)}. */
    public static List of(Object... flags) {
        return listOf(flags);
    }
}
