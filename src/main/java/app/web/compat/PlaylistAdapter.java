/*
 * Declares the provider's entry points: the provider for a given WebView, the list of supported
 * feature names, the static calls and the webkit-to-compat converter.
 */
package app.web.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Entry points of the WebView support-library provider, as androidx.webkit's provider factory
 * offers them.
 */
public interface PlaylistAdapter {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    /**
     * Each feature name in this array marks one capability the installed provider supports.
     */
    String[] getWebViewFeatures();

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
