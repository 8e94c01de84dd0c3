/*
 * Kotlin-style collection helpers: W joins items into one string, filling defaults chosen by bit
 * flags, and c0 copies a list's leading elements.
 */
package lf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Collection functions of the Kotlin standard library (_Collections.kt). */
public final class j_2 {

    private j_2() {
    }

    /**
     * joinToString with defaults: the items' strings between prefix and postfix, split by the
     * separator; transform (when given) turns each item into its text.
     */
    public static String W(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           Function1 transform, int defaultsMask) {
        // Each mask bit forces a default whatever the argument: bit 1 gives separator ", ", bit 2
        // an empty prefix, bit 4 an empty postfix, bit 32 no transform; a null string argument
        // also gets its default.
        if ((defaultsMask & 1) != 0 || separator == null) {
            separator = ", ";
        }
        if ((defaultsMask & 2) != 0 || prefix == null) {
            prefix = "";
        }
        if ((defaultsMask & 4) != 0 || postfix == null) {
            postfix = "";
        }
        if ((defaultsMask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            // The separator goes before every item but the first, so [a, b, c] with defaults gives
            // "a, b, c", and an empty iterable gives just prefix plus postfix.
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                // The transform's result is cast to CharSequence, so it has to return text or the
                // cast throws ClassCastException.
                builder.append((CharSequence) transform.invoke(item));
            } else if (item instanceof CharSequence) {
                builder.append((CharSequence) item);
            } else if (item instanceof Character) {
                builder.append(((Character) item).charValue());
            } else {
                // Other objects go through StringBuilder.append(Object), which writes their
                // toString, or "null" for a null item.
                builder.append(item);
            }
        }
        builder.append(postfix);
        return builder.toString();
    }

    /** take: the first count items of the list, as a new list. */
    public static <T> List<T> c0(int count, List<? extends T> items) {
        // Capacity is capped by the list size, so a large count does not over-allocate; a count of
        // 0 gives an empty list, and a count above the size copies the whole list.
        List<T> taken = new ArrayList<>(Math.min(count, items.size()));
        Iterator<? extends T> iterator = items.iterator();
        while (taken.size() < count && iterator.hasNext()) {
            taken.add(iterator.next());
        }
        return taken;
    }
}
