/*
 * A static map from a page URL to its content information. init empties the map, and
 * loadContentInfo looks a URL up by exact match, giving null when nothing is stored.
 */
package de.tordevo.android.lib.spon.application;

import java.util.HashMap;
import java.util.Map;

/** Keeps the content information loaded in this session; a new start begins with none. */
public class ContentLoader {
    /**
     * Package-private, so classes in this package fill the map.
     */
    static final Map<String, String> contentInfo = new HashMap<>();

    public static void init() {
        contentInfo.clear();
    }

    /** The content information loaded for a page in this session; null when there is none. */
    public static String loadContentInfo(String url) {
        return contentInfo.get(url);
    }
}
