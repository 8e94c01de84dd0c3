/*
 * Copies each payload's first and second fields into an insertion-ordered map, in argument order.
 */
package lf;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map builders of the Kotlin standard library. */
public final class MapUtils {

    private MapUtils() {
    }

    /** mapOf(pairs): a map keeping the pairs' order; a later pair replaces an earlier key. */
    public static Map mapOf(kf.CommandPayload... pairs) {
        // A capacity of twice the pair count stays under the default load factor, so filling never
        // resizes; zero pairs give an empty map.
        Map map = new LinkedHashMap(pairs.length * 2);
        for (kf.CommandPayload pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
