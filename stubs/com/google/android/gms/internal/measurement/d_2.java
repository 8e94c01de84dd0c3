// Stand-in for the analytics SDK's rule-engine array value.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * An array value of the analytics rule engine. It may have gaps: m is one past the highest
 * index, p tells whether an index holds an element, k iterates the held indexes in order.
 */
public class d_2 implements n_2 {
    private final TreeMap<Integer, n_2> elements = new TreeMap<>();

    /** Length: one past the highest index held. */
    public int m() {
        return elements.isEmpty() ? 0 : elements.lastKey() + 1;
    }

    /** The element at the index, or undefined for a gap. */
    public n_2 n(int index) {
        n_2 element = elements.get(index);
        return element != null ? element : n_2.g;
    }

    /** Whether the index holds an element. */
    public boolean p(int index) {
        return elements.containsKey(index);
    }

    /** Stores the element at the index; a null element leaves a gap. */
    public void o(int index, n_2 element) {
        if (index < 0) {
            throw new IllegalArgumentException("Out of bounds index: " + index);
        }
        if (element == null) {
            elements.remove(index);
        } else {
            elements.put(index, element);
        }
    }

    /** The held indexes in ascending order. */
    public Iterator<Integer> k() {
        return elements.keySet().iterator();
    }
}
