package de.tordevo.android.lib.spon.application;

import java.util.HashMap;
import java.util.Map;

/** Keeps the content information loaded in this session; a new start begins with none. */
public class ContentLoader {
    static final Map<String, String> contentInfo = new HashMap<>();

    public static void init() {
        contentInfo.clear();
    }
}
