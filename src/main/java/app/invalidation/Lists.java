package app.invalidation;

import java.util.Collections;
import java.util.List;

/** List helpers. */
public final class Lists {
    private Lists() {
    }

    /** An unmodifiable list holding the one element. */
    public static List of(Object element) {
        return Collections.singletonList(element);
    }
}
