/*
 * Wraps a Google Ad Manager banner view as an ad slot. The init block sends load callbacks to
 * BannerAdSlotListener and creative app events to handleAppEvent, then copies the ad unit and
 * sizes from the config. loadAd attaches the view, runs appendCustomTargetings and sends the
 * request. reloadAd only sends a new request from the same builder.
 */
package io.ixvalor.androidads.adslots.banner

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener

import logging.AdLogger

import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.BaseAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.PositionTargeting

import java.util.Locale

/**
 * Contains all functionality around an AdManagerAdView.
 */
@Suppress("unused")
open class BannerAdSlot(context: Context, adSlotConfig: AdSlotConfig) :
    BaseAdSlot(context, adSlotConfig) {

    var adView = AdManagerAdView(this.context)

    /**
     * Both listeners are set once, at construction, so every later load and reload reports through
     * them.
     */
    init {
        adView.adListener = BannerAdSlotListener(this)
        adView.appEventListener = AppEventListener { appEventName, appEventInfo ->
            handleAppEvent(appEventName, appEventInfo)
        }
        // Runs only in init, so the ad unit and sizes stay fixed for this instance even if the
        // config changes afterwards.
        loadConfig()
    }

    private fun loadConfig() {
        adView.adUnitId = adSlotConfig.getAdUnit()
        val adSizes = adSlotConfig.getAdManagerAdSizes()
        // The spread operator passes the config's size array as varargs.
        adView.setAdSizes(*adSizes)
    }

    /**
     * Adds a "pos" key carrying the config position; position 3 becomes pos=3.
     */
    override fun getAdSlotSpecificTargetings(): List<CustomTargeting> {
        return listOf(PositionTargeting(adSlotConfig.position))
    }

    open fun handleAppEvent(appEventName: String, appEventInfo: String?) {
        AdLogger.info("doAppEvent from ad received: $appEventName ; $appEventInfo")
        // A null info becomes an empty string for the log lines, but the targeting hand-over still
        // receives the raw nullable value.
        val info = appEventInfo ?: ""
        // Locale.ROOT makes the match case-insensitive and independent of the device locale, so
        // "NoAd" also hides the view. Unknown names only produce the first log line.
        when (appEventName.lowercase(Locale.ROOT)) {
            "sitedefault" ->
                for (listener in adSlotListeners) listener.onAdEmpty()
            "noad" ->
                hideAdView()
            "log" -> AdLogger.info("Custom log message from ad received:\n$info")
            "adunit" ->
                AdLogger.info("AdRequest Info adunit: $info")
            "slot" ->
                AdLogger.info("AdRequest Info slot: $info")
            "creativeid" ->
                AdLogger.info("AdRequest Info creativeId: $info")
            "lineitemid" ->
                AdLogger.info("AdRequest Info lineItemId: $info")
            "requestedadsizes" ->
                AdLogger.info("AdRequest Info requestedAdSizes: $info")
            "hideadview" ->
                hideAdView()
            "handoveradviewtotargeting" ->
                AdSlotManager.handOverAdView(adView, appEventInfo)
            "handoveradviewtofacebook" ->
                hideAdView()
            "handovertoautonative2" ->
                AdLogger.error("Autonative2 app event in BannerAdSlot: $info")
        }
    }

    /**
     * The annotation exposes this method to JavaScript in a web view where the object is
     * registered. GONE removes the view from layout without detaching it.
     */
    @JavascriptInterface
    fun hideAdView() {
        adView.visibility = View.GONE
        AdLogger.info("hideAdView")
    }

    public override fun loadAd() {
        AdLogger.info("loadad for adslot: %s called with adunit: %s", slotId, adView.adUnitId)
        // Only the first load attaches the view and appends targetings, so repeat requests should
        // go through reloadAd.
        addView(adView)
        appendCustomTargetings()
        adView.loadAd(adRequest.build())
    }

    /**
     * Reuses the builder as it stands, without appending targetings again.
     */
    public override fun reloadAd() {
        adView.loadAd(adRequest.build())
    }
}
