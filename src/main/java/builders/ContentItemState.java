/*
 * size stays 0 until build runs and then holds the count taken at that call; entries added
 * afterwards are not counted until build runs again.
 */
package builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of an {@link Item} under construction: entries are added freely and counted in
 * {@link #size} once {@link #build()} has run.
 */
public final class ContentItemState {
    public final List<Object> entries = new ArrayList<>();
    public int size;
    public boolean built;

    /** Fixes the content; size is the number of entries from then on. */
    public void build() {
        size = entries.size();
        built = true;
    }
}
