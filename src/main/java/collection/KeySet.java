/*
 * Presents a key array as a Set that iterates in array order; add throws through AbstractSet, and
 * contains scans every key.
 */
package collection;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Read-only set over a snapshot of keys; its iterator is an ArrayIterator.
 */
public class KeySet extends AbstractSet {
    private final Object[] keys;

    public KeySet(Object[] keys) {
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return new ArrayIterator(keys);
    }

    @Override
    public int size() {
        return keys.length;
    }
}
