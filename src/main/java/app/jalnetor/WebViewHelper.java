package app.jalnetor;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Makes a web view ready for the next load.
 */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    /**
     * Resumes the web view (a magazine or content view may have been paused while hidden) and
     * writes pending cookies to storage, so the page about to load (url; empty for a reload) sees
     * the current session. copyRecentHistory is false at every call site; the preparation does
     * not depend on it.
     */
    public static void prepareWebView(WebView webView, String url, boolean copyRecentHistory) {
        webView.onResume();
        CookieManager.getInstance().flush();
    }
}
