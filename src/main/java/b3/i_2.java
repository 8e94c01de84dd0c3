/*
 * Holds work input or output as its own copy of a key-value map and converts it to WorkManager
 * Data on request.
 */
package b3;

import androidx.work.Data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key-value input or output of a unit of background work; {@link #toWorkData()} gives WorkManager's
 * {@link Data} with the same values.
 */
public final class i_2 {
    /** The empty value set. */
    public static final i_2 b = new i_2(Collections.emptyMap());

    /** The values by key. */
    public final Map values;

    public i_2(Map values) {
        // Copies into a LinkedHashMap, so later changes to the caller's map do not reach this
        // object, and the insertion order is kept.
        this.values = new LinkedHashMap(values);
    }

    /** The values as WorkManager data. */
    public final Data toWorkData() {
        // Unchecked cast: every key must be a String and every value of a type that Data accepts.
        return new Data.Builder().putAll((Map<String, Object>) values).build();
    }
}
