// Stand-in for the billing library's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Read-only list; C is the shared empty list.
 */
public final class w_2 extends AbstractList<Object> {
    public static final w_2 C = new w_2(new ArrayList<>());

    private final List<Object> items;

    public w_2(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
