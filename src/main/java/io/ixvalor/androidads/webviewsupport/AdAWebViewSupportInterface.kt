package io.ixvalor.androidads.webviewsupport

import android.webkit.JavascriptInterface
import android.webkit.WebView

import io.ixvalor.androidads.events.AndroidIdEvent

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AdAWebViewSupportInterface(webview: WebView) {

    private val webView: WebView = webview
    private var androidId = ""

    /**
     * Registers with the event bus on construction so the first AndroidIdEvent reaches this
     * instance.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN delivery is required because WebView.loadUrl must run on the UI thread. The ID is kept,
     * so the instance leaves the bus once it has one and the bus no longer holds its WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAndroidIdEvent(androidIdEvent: AndroidIdEvent) {
        EventBus.getDefault().unregister(this)
        androidId = androidIdEvent.androidId
        sendIDFA()
    }

    /**
     * Page JavaScript can also call this to pull the ID; it does nothing until an ID has arrived.
     */
    @JavascriptInterface
    fun sendIDFA() {
        if (androidId === "") return
        val id = androidId
        webView.post { webView.loadUrl("javascript:GujAd.cmd.push(function(){ GujAd.getClient().setIDFA('$id'); });") }
    }


}
