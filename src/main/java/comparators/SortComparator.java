/*
 * Compares two groups by hashCache in ascending order.
 */
package comparators;

import app.settings.PushSettingsGroup;
import java.util.Comparator;

/**
 * Orders push settings groups by the position they had in the server's list, which the parser
 * keeps in {@code hashCache}.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    /**
     * Both arguments must be PushSettingsGroup or the cast throws ClassCastException;
     * Integer.compare avoids the overflow that subtracting two ints could cause.
     */
    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((PushSettingsGroup) first).hashCache, ((PushSettingsGroup) second).hashCache);
    }
}
