/*
 * Applies the app's shared WebView settings in one static call. JavaScript and DOM storage are
 * always switched on, a suffix may be added to the user agent, and text zoom may be pinned.
 */
package webcontrol;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Common settings of the app's web views. */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    /**
     * Enables JavaScript and DOM storage, appends the suffix to the user agent when it is not
     * empty and, when textZoomFixed is true, keeps the text zoom at 100 %.
     */
    public static void configure(WebView webView, String userAgentSuffix, boolean textZoomFixed) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A null or empty suffix leaves the user agent as it is. Otherwise a suffix "X" is
        // appended after a space, so calling this twice on one view appends it twice.
        if (userAgentSuffix != null && !userAgentSuffix.isEmpty()) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgentSuffix);
        }
        if (textZoomFixed) {
            settings.setTextZoom(100);
        }
    }
}
