/*
 * Holds the base URL chosen when create is called, plus a one-time override URL. siteChanged sets
 * that URL, and getOverrideUrl hands it out once and then clears it.
 */
package de.tordevo.android.lib.spon.application;

import android.content.Context;

/** The session's configuration, taken once per session: the site that it reads from. */
public class ConfigFactory {
    public final String baseUrl;

    private ConfigFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private static String overrideUrl = null;

    /** The page to open instead of the one that back led to, once; null if none. */
    public static String getOverrideUrl() {
        // The URL is read and then cleared: the first caller after siteChanged gets it, and later
        // callers get null until the site changes again.
        String url = overrideUrl;
        overrideUrl = null;
        return url;
    }

    /** The session's site changed (the developer settings' server): its home page is opened next. */
    static void siteChanged(String baseUrl) {
        overrideUrl = baseUrl;
    }

    public static ConfigFactory create(Context context) {
        // The context is not used. The URL always comes from UrlUtils.getDefault.
        return new ConfigFactory(UrlUtils.getDefault());
    }
}
