/*
 * Adapts a provider reply proxy to androidx.webkit's JavaScriptReplyProxy: text replies are
 * forwarded unchanged, and binary replies are refused.
 */
package app.web.compat;

import androidx.webkit.JavaScriptReplyProxy;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Posts replies to the JavaScript side through the WebView provider's reply proxy.
 */
public class ReplyProxy extends JavaScriptReplyProxy {
    private final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public void postMessage(String message) {
        boundary.postMessage(message);
    }

    /** The pages are answered in text only; array buffers are not posted through this proxy. */
    @Override
    public void postMessage(byte[] arrayBuffer) {
        // Any caller that posts bytes gets UnsupportedOperationException, so only string messages
        // can pass through this proxy.
        throw new UnsupportedOperationException("array buffer replies are not posted");
    }
}
