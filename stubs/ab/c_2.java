// Stand-in for the registry of session subscribers of the sessions SDK (no subscribers here).
package ab;

import java.util.Collections;
import java.util.Map;

/** The registered session subscribers by name ({@link d_2}; values are {@link h9.k}). */
public final class c_2 {
    public static final c_2 a = new c_2();

    private c_2() {
    }

    /** The registered subscribers; none here. Returns the map, never suspends. */
    public Object b(of.c_2 continuation) {
        return b();
    }

    /** The registered subscribers; none here. */
    public Map b() {
        return Collections.<d_2, h9.k>emptyMap();
    }
}
