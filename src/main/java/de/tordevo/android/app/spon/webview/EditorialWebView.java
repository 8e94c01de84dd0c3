package de.tordevo.android.app.spon.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.tordevo.android.app.spon.application.MainApplication;

import base.BaseWebView;
import bridge.JavascriptBridge;

/**
 * Custom subclass for webviews loading editorial content.
 * Adjusts the webview configuration by adding an ID to the user agent string.
 * Provides a possibility to set the broadcast intent action to be used
 * in combination with the javascript bridge.
 */

public class EditorialWebView extends BaseWebView {

    private JavascriptBridge javascriptBridge;

    private String localBroadcastIntentAction;

    public EditorialWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // Setup is skipped in the layout editor preview, so none of these settings, the bridge or
        // the cookie policy apply there.
        if (!isInEditMode()) {
            // The user agent string is used to provide an unique ID for the calling webview.
            getSettings().setAllowFileAccess(true);
            getSettings().setAllowContentAccess(true);
            getSettings().setJavaScriptEnabled(true);
            getSettings().setBuiltInZoomControls(false);
            getSettings().setSupportZoom(false);
            getSettings().setDomStorageEnabled(true);

            // Appended after a space, so the platform's default user agent is kept and this value
            // follows it.
            String PACKAGE_NAME = "5.122092";
            getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + PACKAGE_NAME);
            javascriptBridge = new JavascriptBridge();
            // Pages reach the bridge as window.androidBridge, which works only because JavaScript
            // is enabled above.
            addJavascriptInterface(javascriptBridge, "androidBridge");
            setVerticalScrollBarEnabled(true);
            setHorizontalScrollBarEnabled(false);
            setScrollBarStyle(BaseWebView.SCROLLBARS_INSIDE_OVERLAY);

            // Cross site cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();

        // Uses the action last passed to setLocalBroadcastIntentAction, so that setter should run
        // before any page loads.
        Intent intent = new Intent(localBroadcastIntentAction);
        intent.putExtra(MainApplication.getInstance().getLoadFinishedExtraKey(), true);
        LocalBroadcastManager.getInstance(MainApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public boolean hasBlankPreviousPage() {
        WebBackForwardList backForwardList = copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();

        // An index of 0 (first entry) or -1 (empty history) has no previous page, so the result is
        // false.
        if (currentIndex > 0) {
            WebHistoryItem previousItem = backForwardList.getItemAtIndex(currentIndex - 1);
            String previousUrl = previousItem.getUrl();

            return "about:blank".equals(previousUrl);
        } else {
            return false;
        }
    }

    /*
    * Set intent action to be used in combination with javascript bridge usage and
    * for the local broadcast sent when loading has finished
    * */
    public void setLocalBroadcastIntentAction(String localBroadcastIntentAction) {
        this.localBroadcastIntentAction = localBroadcastIntentAction;
        // Keeps the bridge and the load-finished broadcast on the same action, so one receiver can
        // handle both.
        javascriptBridge.setLocalBroadcastIntentAction(localBroadcastIntentAction);
    }
}
