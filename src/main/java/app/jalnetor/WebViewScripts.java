package app.jalnetor;

import android.webkit.WebView;

/** Runs JavaScript in a web view. */
public final class WebViewScripts {
    private WebViewScripts() {
    }

    /**
     * Evaluates the script in the web view's current page (an empty script does nothing); the flag
     * tells whether the view is the screen's main content view.
     */
    public static void evaluate(WebView webView, String script, boolean mainContentView) {
        if (script != null && !script.isEmpty()) {
            webView.evaluateJavascript(script, null);
        }
    }
}
