/*
 * Insertion-ordered map, so iterating the extras follows the order they were put in.
 */
package extras;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values handed to a factory together with a request. */
public class ExtrasBundle {
    public final Map<Object, Object> values = new LinkedHashMap<>();
}
