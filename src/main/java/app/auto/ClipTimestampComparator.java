/*
 * Sorts SortableClip objects by sortKey, leaving the comparison to com.bumptech.glide.c_2.d. Any
 * other element type fails the cast.
 */
package app.auto;

import java.util.Comparator;

public final class ClipTimestampComparator implements Comparator {
    @Override
    public final int compare(Object listItem, Object other) {
        SortableClip second = (SortableClip) other;
        return com.bumptech.glide.c_2.d(((SortableClip) listItem).sortKey, second.sortKey);
    }
}
