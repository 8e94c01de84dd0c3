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
}
