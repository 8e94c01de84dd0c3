/*
 * Tests for and adds the cache buster. Each check parses the url anew, and adding it is left to
 * AppHelpers, so both sides must agree on the "d" name and the "android-app-" prefix.
 */
package app.ui;

import android.net.Uri;

/**
 * URLs with the cache buster: the "d" query parameter whose value starts with "android-app-"
 * (see {@link AppHelpers#appendAppIdParameter}), which makes the server send the resources fresh.
 */
public final class CacheBusterUrls {
    private CacheBusterUrls() {
    }

    /** Whether the url carries the cache buster; false for null and unparsable urls. */
    public static boolean hasCacheBuster(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        // Uri.getQueryParameter throws UnsupportedOperationException for opaque urls such as
        // "mailto:x", and the catch turns that into false.
        try {
            String value = Uri.parse(url).getQueryParameter("d");
            // "d=android-app-7" gives true, while "d=web" or a url without "d" gives false.
            return value != null && value.startsWith("android-app-");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The url with a new cache buster in place of any earlier one. */
    public static String withCacheBuster(String url) {
        return AppHelpers.appendAppIdParameter(url);
    }
}
