/*
 * Passes messages from a web page's script to the app as local broadcasts carrying the configured
 * action.
 */
package bridge;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * The editorial pages' window.androidBridge: a message that the page sends is passed on as a local
 * broadcast of the action set by {@link #setLocalBroadcastIntentAction}, its text as
 * {@link Intent#EXTRA_TEXT}.
 */
public class JavascriptBridge {

    /**
     * Null until set; a message that arrives before then builds an intent with a null action.
     */
    private String localBroadcastIntentAction;

    public void setLocalBroadcastIntentAction(String localBroadcastIntentAction) {
        this.localBroadcastIntentAction = localBroadcastIntentAction;
    }

    /**
     * Exposed to page script; WebView calls it on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        Intent intent = new Intent(localBroadcastIntentAction).putExtra(Intent.EXTRA_TEXT, message);
        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // LocalBroadcastManager for this action.
        LocalBroadcastManager.getInstance(MainApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }
}
