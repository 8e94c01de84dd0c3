/*
 * Collects distinct int ids in a list held by its Item state.
 */
package items;

import builders.ContentItemState;
import builders.Item;

/**
 * A set of int ids being collected (each id kept once, in first-seen order); as an {@link Item}
 * its state lists the ids.
 */
public final class ContentItem extends Item {

    public ContentItem() {
        super(new ContentItemState());
    }

    /** Adds the id unless it is already there. */
    public final void add(int id) {
        Integer value = Integer.valueOf(id);
        // The check is a linear search using equals on boxed values: adding 5, 7, 5 leaves [5, 7].
        if (!state.entries.contains(value)) {
            state.entries.add(value);
        }
    }
}
