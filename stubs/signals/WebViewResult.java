// Stand-in for the ad SDK's signal web view result.
package signals;

import android.webkit.WebView;

/**
 * The web view set up for signal collection.
 */
public class WebViewResult {
    public final WebView webView;

    public WebViewResult(WebView webView) {
        this.webView = webView;
    }
}
