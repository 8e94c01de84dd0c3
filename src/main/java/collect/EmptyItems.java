/*
 * Raw shared list; adding to it throws UnsupportedOperationException.
 */
package collect;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty, unmodifiable list.
 */
public final class EmptyItems {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyItems() {
    }
}
