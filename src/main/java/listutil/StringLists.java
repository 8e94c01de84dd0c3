/*
 * Delegates to List.contains, so a match means an element equal to the string by equals.
 */
package listutil;

import java.util.List;

/** List lookups of the Kotlin standard library. */
public final class StringLists {

    private StringLists() {
    }

    /** Whether the list contains the string (element in list). */
    public static boolean containsString(String value, List list) {
        return list.contains(value);
    }
}
