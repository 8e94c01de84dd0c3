package io.ixvalor.androidads.webviewsupport

import android.webkit.JavascriptInterface
import android.webkit.WebView

import io.ixvalor.androidads.events.AndroidIdEvent

import org.greenrobot.eventbus.ThreadMode

import xf.c_2
import xf.l_2

class AdAWebViewSupportInterface(webview: WebView) {

    private val webView: WebView = webview
    private var androidId = ""

    /**
     * Registers with the event bus on construction so the first AndroidIdEvent reaches this
     * instance.
     */
    init {
        c_2.c().o(this)
    }

    /**
     * MAIN delivery is required because WebView.loadUrl must run on the UI thread.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    public fun onAndroidIdEvent(androidIdEvent: AndroidIdEvent) {
        androidId = androidIdEvent.androidId
        sendIDFA()
    }

    /**
     * Page JavaScript can also call this to pull the ID; it does nothing until an ID has arrived.
     */
    @JavascriptInterface
    fun sendIDFA() {
        if (androidId === "") return
        webView.loadUrl("javascript:GujAd.cmd.push(function(){ GujAd.getClient().setIDFA('$androidId'); });")
    }


}
