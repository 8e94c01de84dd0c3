/*
 * Maps keys to values that never change after construction: with copies the map and wraps the copy
 * as unmodifiable, and building from EMPTY adds one attribute at a time.
 */
package common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable set of keyed attributes.
 */
public final class Attributes {
    public static final Attributes EMPTY = new Attributes(Collections.emptyMap());

    private final Map<Object, Object> values;

    private Attributes(Map<Object, Object> values) {
        this.values = values;
    }

    /**
     * Returns null for an absent key.
     */
    public Object get(Object key) {
        return values.get(key);
    }

    /**
     * A copy with one more attribute.
     */
    public Attributes with(Object key, Object value) {
        // The receiver stays unchanged; a key already present takes the new value in the copy
        // only.
        Map<Object, Object> copy = new HashMap<>(values);
        copy.put(key, value);
        return new Attributes(Collections.unmodifiableMap(copy));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
