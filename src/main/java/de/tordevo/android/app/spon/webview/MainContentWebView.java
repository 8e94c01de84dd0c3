/*
 * A nested-scrolling WebView that sets itself up for script-driven content pages when it is built.
 * Setup enables JavaScript, DOM storage and file and content access, turns zoom off, accepts
 * third-party cookies, adds an app marker to the user agent and exposes an AndroidBridge to page
 * scripts. Callers read what the bridge reports through getAndroidBridgeLiveData, and
 * isPreviousEntryBlank inspects the back history.
 */
package de.tordevo.android.app.spon.webview;

import app.ui.scroll.NestedScrollWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;

import de.tordevo.android.app.spon.R;

import app.jalnetor.AndroidBridge;
import app.jalnetor.BridgeSubjects;

public final class MainContentWebView extends NestedScrollWebView {

    /**
     * This one instance is both registered with the page and read by getAndroidBridgeLiveData, so
     * page calls and observers share its state.
     */
    public final AndroidBridge javascriptBridge = new AndroidBridge();

    public MainContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup is skipped in the layout editor preview, so the preview never touches WebView
        // settings, the bridge or cookies.
        if (!isInEditMode()) {
            getSettings().setAllowFileAccess(true);
            getSettings().setAllowContentAccess(true);
            getSettings().setJavaScriptEnabled(true);
            getSettings().setBuiltInZoomControls(false);
            getSettings().setSupportZoom(false);
            getSettings().setDomStorageEnabled(true);
            // Appends a space, the app_recognition string and a fixed token to the platform
            // default, keeping the stock browser tokens in place.
            getSettings().setUserAgentString(getSettings().getUserAgentString() + 
                " " + getContext().getString(R.string.app_recognition) + " 5.122092");
            // Page scripts reach the bridge under this exact global name, so renaming it breaks
            // the page-side calls.
            this.addJavascriptInterface(javascriptBridge, 
                "androidBridge");
            this.setVerticalScrollBarEnabled(true);
            this.setHorizontalScrollBarEnabled(false);
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    public final boolean isPreviousEntryBlank() {
        WebBackForwardList history = copyBackForwardList();
        int currentIndex = history.getCurrentIndex();
        // An empty history gives index -1 and the first entry gives 0; both return false before
        // any item is read. At index 2, item 1 is checked.
        return currentIndex > 0 && "about:blank".equals(history.getItemAtIndex(currentIndex - 1).getUrl());
    }

    public final BridgeSubjects getAndroidBridgeLiveData() {
        return javascriptBridge.subjects;
    }

}
