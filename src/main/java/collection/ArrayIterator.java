/*
 * Walks an array from index 0 upward, returning each element once with an unchecked cast to T;
 * remove throws through Iterator's default.
 */
package collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over an array.
 */
public class ArrayIterator<T> implements Iterator<T> {
    private final Object[] items;
    private int index;

    public ArrayIterator(Object[] items) {
        // Keeps the caller's array rather than a copy, so later writes to it show up in next().
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (index >= items.length) {
            throw new NoSuchElementException();
        }
        return (T) items[index++];
    }
}
