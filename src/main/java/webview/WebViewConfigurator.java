/*
 * Gives content web views their theme-dependent setup by passing each view and its context to
 * DarkMode.apply, which does all the work.
 */
package webview;

import android.content.Context;
import android.webkit.WebView;

import theming.DarkMode;

/** Finishes the setup of a content web view for the app's current theme. */
public final class WebViewConfigurator {
    private WebViewConfigurator() {
    }

    /** Makes the web view's content follow the app's night mode (see {@link DarkMode#apply}). */
    public static void configure(WebView webView, Context context) {
        DarkMode.apply(webView, context);
    }
}
