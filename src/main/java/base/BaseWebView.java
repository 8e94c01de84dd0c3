/*
 * Reports finished page loads to subclasses by installing a WebViewClient in the constructor whose
 * onPageFinished calls the overridable onLoadFinished hook.
 */
package base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that tells its subclasses when a page finished loading: its client calls
 * {@link #onLoadFinished()}, which they override.
 */
public abstract class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs its own client in the constructor; a later setWebViewClient call replaces it,
        // and onLoadFinished then stops being called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, so across the view's life it may be called many
                // times.
                onLoadFinished();
            }
        });
    }

    /** Called when a page finished loading. */
    protected void onLoadFinished() {
    }
}
