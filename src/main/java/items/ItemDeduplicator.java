/*
 * Deduplicates a list of FeedItem objects in place by their link, using a set of the links already
 * seen.
 */
package items;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.widget.FeedItem;

/** Removes feed items that point to the same article from a widget item list. */
public final class ItemDeduplicator {
    private ItemDeduplicator() {
    }

    /**
     * Removes, in place, every item whose link already occurred earlier in the list; the first
     * occurrence is kept. Items without a link are kept.
     */
    public static void removeDuplicates(List items) {
        Set<String> seenLinks = new HashSet<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String link = ((FeedItem) iterator.next()).link;
            // HashSet.add returns false for a link seen before, so links [a, null, a, b, null]
            // leave [a, null, b, null]; links must match exactly.
            if (link != null && !seenLinks.add(link)) {
                // The list must support removal through its iterator, and every element must be a
                // FeedItem, or the cast throws.
                iterator.remove();
            }
        }
    }
}
