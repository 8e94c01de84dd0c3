/*
 * Wraps an ArrayList and guards every mutator with ensureOpen; get and size work whether open or
 * closed. AbstractList's add(E), clear and iterator removal route through these overrides, so they
 * are guarded too.
 */
package builders;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * A list that is filled while open and becomes read-only once closed (Kotlin's list builder:
 * buildList / createListBuilder). remaining is the number of elements; EMPTY is a closed empty
 * list.
 */
public final class Budget<E> extends AbstractList<E> {
    /**
     * Raw and shared; closed from creation, so any mutation throws.
     */
    public static final Budget EMPTY = createEmpty();

    /** The number of elements held. */
    public int remaining;
    /**
     * Public and settable by any caller; once true, set, add and remove throw.
     */
    public boolean closed;
    private final ArrayList<E> elements;

    /** An open, empty list with room for initialCapacity elements. */
    public Budget(int initialCapacity) {
        this.elements = new ArrayList<>(initialCapacity);
    }

    private static Budget createEmpty() {
        Budget empty = new Budget(0);
        empty.closed = true;
        return empty;
    }

    /** Fails when the list is already closed (read-only). */
    public void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Budget is closed");
        }
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureOpen();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureOpen();
        elements.add(index, element);
        // Only add and remove refresh remaining; set leaves the size unchanged.
        remaining = elements.size();
        // Counting structural changes lets AbstractList's iterators fail fast when the list
        // changes during iteration.
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureOpen();
        E removed = elements.remove(index);
        remaining = elements.size();
        modCount++;
        return removed;
    }
}
