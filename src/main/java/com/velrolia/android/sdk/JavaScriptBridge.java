/*
 * Methods marked @JavascriptInterface are called on a WebView background thread, not the UI
 * thread. open therefore only packs the call into a Message and hands it to the handler, which
 * acts on its own looper's thread.
 */
package com.velrolia.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The ad page's bridge to the SDK ("androidBridge"): its commands reach {@link AditionView}'s
 * handler as messages.
 */
class JavaScriptBridge {
    private final Context context;
    private final Handler handler;

    JavaScriptBridge(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Opens url: {@link AditionView#MESSAGE_OPEN} with the url. */
    @JavascriptInterface
    public void open(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        // obtainMessage takes a pooled Message already aimed at this handler. The url travels in
        // the data bundle, so a null url arrives as null.
        Message message = handler.obtainMessage(AditionView.MESSAGE_OPEN);
        message.setData(data);
        handler.sendMessage(message);
    }
}
