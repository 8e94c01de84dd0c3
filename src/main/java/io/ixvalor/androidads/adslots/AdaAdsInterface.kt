/*
 * Lists the public calls of the ads library, which AdSlotManager implements. setup must come
 * first; slot creation, loading and reloading, content URL, child and non-personalized flags, and
 * page impressions all act on the state that setup builds.
 */
package io.ixvalor.androidads.adslots

import android.content.Context
import android.view.View

import io.ixvalor.androidads.AdaAdsListener
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.exceptions.NotInitialisedException

interface AdaAdsInterface {
    fun addListener(listener: AdaAdsListener)

    /**
     * Thrown when called before setup has completed.
     */
    @Throws(NotInitialisedException::class)
    fun createAutonativeAdSlot(context: Context, config: AutonativeConfig, view: View): AutonativeAdSlot

    @Throws(NotInitialisedException::class)
    fun createBannerAdSlot(context: Context, config: AdSlotConfig): BannerAdSlot

    fun createInterstitialAdSlot(
        context: Context,
        config: InterstitialConfig,
        preLoad: Boolean
    ): InterstitialAdSlot

    fun enableConsentManager()

    /**
     * Loads now, or defers until consent and, where required, bidder answers allow it.
     */
    fun loadAdSlot(slot: BaseAdSlot)

    fun reloadAdSlot(adSlot: BaseAdSlot)

    fun reloadAds()

    fun reloadHeaderBidder()

    fun setContentUrl(contentUrl: String)

    fun setIsChild(isChild: Boolean)

    /**
     * Starts a new page: the slot lists are reset and bids are requested again.
     */
    fun setNewPageImpression(adUnit: String, activityContext: Context)

    fun setNonPersonalizedAdsStatus(presentNonPersonalizedAds: Boolean, isChild: Boolean)

    fun setup(config: AdSlotManagerConfig)
}
