/*
 * Pair-to-map builder B, and a strict lookup z that tells a missing key apart from a key mapped to
 * null.
 */
package lf;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.Pair;

/** Map functions of the Kotlin standard library (Maps.kt). */
public final class t_2 {

    private t_2() {
    }

    /** mapOf(pairs): a map keeping the pairs' order; a later pair replaces an earlier key. */
    public static Map B(Pair... pairs) {
        // Sized at twice the pair count, so filling never resizes the table; for a repeated key
        // the later pair's value wins.
        Map map = new LinkedHashMap(pairs.length * 2);
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** getValue: the value for the key; throws NoSuchElementException when the key is absent. */
    public static Object z(Object key, Map map) {
        Object value = map.get(key);
        // containsKey runs only when get returned null, so a key stored with a null value returns
        // null instead of throwing.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
