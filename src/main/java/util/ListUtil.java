package util;

import java.util.Collections;
import java.util.List;

/** List helpers. */
public final class ListUtil {
    private ListUtil() {
    }

    /** An unmodifiable list holding the one element. */
    public static List single(Object element) {
        return Collections.singletonList(element);
    }
}
