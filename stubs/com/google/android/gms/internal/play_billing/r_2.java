// Stand-in for the billing library's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

/**
 * A read-only list of items (for example the product queries of a request). z is a shared marker.
 */
public class r_2 {
    public static final p_2 z = new p_2();

    public final List<Object> items;

    public r_2(List<?> items) {
        this.items = new ArrayList<>(items);
    }
}
