/*
 * Static helper whose one step is a CookieManager flush; the flush blocks its caller and may do
 * disk I/O.
 */
package setup;

import android.webkit.CookieManager;

/**
 * Prepares the app's own HTTPS calls that send the web session cookies.
 */
public final class NetworkSetup {
    private NetworkSetup() {
    }

    /** Writes the web views' cookies to storage, so a following connection reads the current ones. */
    public static void prepare() {
        CookieManager.getInstance().flush();
    }
}
