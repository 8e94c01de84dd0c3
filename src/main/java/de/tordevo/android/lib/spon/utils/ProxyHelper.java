/*
 * Points all of the app's web views at a proxy, or back to direct connections, through the
 * androidx.webkit proxy override when the installed web view supports it.
 */
package de.tordevo.android.lib.spon.utils;

import android.util.Log;
import android.webkit.WebView;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

/**
 * A developer build's web proxy (developer settings proxy_server, proxy_port): the web views of
 * the app go through it, or directly again when no host is given.
 */
public final class ProxyHelper {
    private ProxyHelper() {
    }

    /** Whether the proxy is now in use. */
    public static boolean setProxy(WebView webView, String host, int port, String applicationClassName) {
        // A web view without the feature keeps its connections, and the call reports false.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            Log.w(ProxyHelper.class.getSimpleName(), "this web view can't use a proxy (" + applicationClassName + ")");
            return false;
        }
        // Completion callback for the asynchronous override; nothing waits on it.
        Runnable done = new Runnable() {
            @Override
            public void run() {
            }
        };
        if (host == null || host.isEmpty()) {
            ProxyController.getInstance().clearProxyOverride(webView.getContext().getMainExecutor(), done);
            // Clearing returns false because no proxy is in use afterwards.
            return false;
        }
        // Host and port are joined as host:port. The override is applied asynchronously, and done
        // runs on the main executor.
        ProxyController.getInstance().setProxyOverride(new ProxyConfig.Builder().addProxyRule(host + ":" + port).build(),
                webView.getContext().getMainExecutor(), done);
        return true;
    }
}
