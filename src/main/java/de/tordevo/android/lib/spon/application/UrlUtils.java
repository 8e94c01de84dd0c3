/*
 * Builds and classifies addresses against one base, getDefault, which every resolving and matching
 * method reads fresh from the preference store. A changed server setting therefore takes effect on
 * the next call.
 */
package de.tordevo.android.lib.spon.application;

import android.net.Uri;

/** Addresses on the app's site: the developer settings' server, else the configured home. */
public class UrlUtils {

    public static String getDefault() {
        String server = SponApplication.getPreferenceStore().get("server");
        return server.isEmpty() ? SponApplication.getInstance().getProperty("application.settings.home") : server;
    }

    /** The site's home page. */
    public static boolean isHomepage(String url) {
        // This is an exact string match with resolveUrl("/"). With base "B/" only "B/" is the home
        // page, and "B" without the slash is not.
        return url != null && resolveUrl("/").equals(url);
    }

    /** A page of the app's own (a local file, Pack'n'Go or a blank page) rather than a site's page. */
    public static boolean isSpecialUrl(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The app's name and version as its requests tell them. */
    public static String getUserAgent() {
        SponApplication app = SponApplication.getInstance();
        return SponApplication.getProductName() + "/" + app.getVersionName() + " (" + SponApplication.getPlatform() + "; "
                + app.getDeviceType() + ")";
    }

    /** An absolute address stays; a path is taken below the default site. */
    public static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String base = getDefault();
        // The trailing slash is removed before joining, so base "B/" with the path "news" or
        // "/news" gives "B/news" both times.
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    /** Whether an address is on the app's site (the default site's host). */
    public static boolean isInternalUrl(String url) {
        String host = Uri.parse(url).getHost();
        // Compares hosts only, ignoring case, scheme and port. A bare path has no host and gives
        // false.
        return host != null && host.equalsIgnoreCase(Uri.parse(getDefault()).getHost());
    }

    /** The path of a page on the default site (a path stays); null for another site's page. */
    public static String toPageUrl(String url) {
        if (url == null || url.startsWith("/")) return url;
        String base = getDefault();
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        // Base "B" with url "B/a" gives "/a". The base itself without a slash, or an address on
        // another host, gives null.
        return url.startsWith(base + "/") ? url.substring(base.length()) : null;
    }
}
