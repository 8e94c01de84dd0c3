// Stand-in for the analytics SDK's rule-engine map value.
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map value of the analytics rule engine: named entries in insertion order.
 */
public final class k implements n_2 {
    public final Map<String, n_2> entries = new LinkedHashMap<>();

    /** Stores value under name; null removes the entry. */
    public void h(String name, n_2 value) {
        if (value == null) {
            entries.remove(name);
        } else {
            entries.put(name, value);
        }
    }
}
