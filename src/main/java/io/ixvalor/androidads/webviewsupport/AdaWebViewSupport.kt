/*
 * Ties a WebView to the ad SDK: construction subscribes the JavaScript bridge to ID events and
 * starts advertising ID retrieval, finishRegistration exposes the bridge and registers the view
 * with Mobile Ads, and createAuthId keeps one auth ID in preferences and as a cookie for baseUrl.
 */
package io.ixvalor.androidads.webviewsupport

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebView

import com.google.android.gms.ads.MobileAds

import io.ixvalor.androidads.util.AndroidIdRetriever

import java.util.Locale
import java.util.UUID

class AdaWebViewSupport(
    val webView : WebView,
    val baseUrl : String,
    context: Context
) {
    /**
     * Declared before init so the bridge is subscribed before retrieval can post the ID.
     */
    private val javaScriptInterface = AdAWebViewSupportInterface(webView)
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("gamwebtest", MODE_PRIVATE)

    init {
        AndroidIdRetriever.execute(context)
    }

    fun createAuthId() : String {
        var storedAuthId : String? = sharedPreferences.getString("authId", null)
        if (storedAuthId == null)
        {
            storedAuthId = UUID.randomUUID().toString()
            storedAuthId = storedAuthId.uppercase(Locale.ROOT)
        }
        setAuthId(storedAuthId)
        return storedAuthId
    }

    /**
     * Interfaces added here appear only in pages loaded afterwards, so call this before loading
     * the ad page.
     */
    fun finishRegistration() {
        webView.addJavascriptInterface(javaScriptInterface, "AdAWebViewSupport")
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setUseWideViewPort(true)

        MobileAds.registerWebView(webView)
    }

    fun setAuthId(authId: String) {
        sharedPreferences
            .edit()
            ?.putString("authId", authId)
            ?.apply()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(
            baseUrl,
            "authId=$authId"
        )
    }
}
