/*
 * Supplies the user agent for the app's own HTTP requests by calling
 * WebSettings.getDefaultUserAgent, which needs no WebView instance.
 */
package app.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Network helpers for the app's own HTTP connections.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /** Returns the device's default web user agent, which the app sends on its own downloads. */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
