/*
 * Index-based iterator: hasNext compares a cursor with the list size, and next returns the element
 * at the cursor and then advances it.
 */
package hg;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** An iterator over a list from its first to its last element (AbstractList's iterator). */
public class b_2 implements Iterator<Object> {
    private final List<?> list;
    /**
     * Starts at 0 and only grows.
     */
    private int index;

    /** Iterates over the list. */
    public b_2(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // The size is read on every call, so an element appended during iteration is still
        // returned.
        return index < list.size();
    }

    @Override
    public Object next() {
        // Past the end, next throws NoSuchElementException instead of indexing out of range.
        // remove is not overridden, so Iterator's default throws UnsupportedOperationException.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
