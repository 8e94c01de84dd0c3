/*
 * Loads an Ad Manager interstitial and shows it full screen. On a successful load, the callback
 * stores the ad and maps its dismiss, show-failure and show events onto slot listeners. It then
 * notifies listeners and shows the ad at once if showInterstitial is set. showAd works at most
 * once until reloadAd resets the flag.
 */
package io.ixvalor.androidads.adslots.interstitial

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

import logging.AdLogger

import io.ixvalor.androidads.adslots.BaseAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting

@Suppress("unused")
class InterstitialAdSlot(context: Context, adSlotConfig: InterstitialConfig, val showInterstitial: Boolean) :
    BaseAdSlot(context, adSlotConfig) {
    /**
     * Becomes true on the first showAd call even when no ad was ready, which blocks later calls
     * until reloadAd.
     */
    private var showed = false

    /**
     * Null before a load, after a load failure, and once the ad has shown.
     */
    private var adManagerInterstitialAd: AdManagerInterstitialAd? = null

    /**
     * Interstitials add no slot-specific keys.
     */
    override fun getAdSlotSpecificTargetings(): List<CustomTargeting> {
        return emptyList()
    }

    override fun loadAd() {
        appendCustomTargetings()
        AdManagerInterstitialAd.load(
            context, adSlotConfig.getAdUnit(), adRequest.build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdLogger.error(adError.message)
                    for (listener in adSlotListeners) listener.onAdFailedToLoad(adError.toString())
                    // Clearing the ad after a failure makes showAd log "not ready" instead of
                    // showing a stale ad.
                    adManagerInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    AdLogger.info("InterstitialAd was loaded.")
                    adManagerInterstitialAd = interstitialAd
                    adManagerInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            AdLogger.warn("Ad was dismissed.")
                            for (listener in adSlotListeners) listener.onAdClosed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            AdLogger.warn("Ad failed to show.")
                            // A show failure reaches listeners through onAdFailedToLoad, the same
                            // method used for load failures.
                            for (listener in adSlotListeners) listener.onAdFailedToLoad(adError.toString())
                        }

                        override fun onAdShowedFullScreenContent() {
                            AdLogger.warn("Ad showed fullscreen content.")
                            // Cleared as soon as the ad shows, so the same ad object is never
                            // shown twice.
                            adManagerInterstitialAd = null
                            for (listener in adSlotListeners) listener.onAdOpened()
                        }
                    }
                    for (listener in adSlotListeners) listener.onAdLoaded()

                    // Auto-show obeys the showed flag, so it does nothing if showAd already ran
                    // during this cycle.
                    if (showInterstitial) showAd()
                }
            }
        )
    }

    override fun reloadAd() {
        // The flag is reset before loading so the new ad can be shown.
        showed = false
        loadAd()
    }

    fun showAd() {
        if (showed) return

        showed = true
        if (adManagerInterstitialAd != null) {
            // The slot must be built with an Activity context, otherwise this cast throws
            // ClassCastException.
            adManagerInterstitialAd?.show(context as Activity)
        } else {
            // The flag stays true here, so a later load will not show until reloadAd resets it.
            AdLogger.warn("The interstitial ad wasn't ready yet.")
        }
    }
}
