/*
 * Forwards Ad Manager banner callbacks to every listener registered on the slot, and logs loads
 * and failures. A load is reported as empty when the view ends up 1x1 or 0x0.
 */
package io.ixvalor.androidads.adslots.banner

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import logging.AdLogger

class BannerAdSlotListener(var adSlot: BannerAdSlot) : AdListener() {

    override fun onAdClicked() {
        for (listener in adSlot.adSlotListeners) listener.onAdClicked()
    }

    override fun onAdClosed() {
        for (listener in adSlot.adSlotListeners) listener.onAdClosed()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLogger.error("BannerAdSlot failed to load: %s", adError)
        // Listeners receive the error's string form, not the LoadAdError object.
        for (listener in adSlot.adSlotListeners) listener.onAdFailedToLoad(adError.toString())
    }

    override fun onAdLoaded() {
        AdLogger.info("BannerAdSlot loaded")
        // Both dimensions must match: 1x1 or 0x0 counts as empty, while 320x50 or 0x1 counts as
        // loaded.
        if ((adSlot.adView.width == 1 && adSlot.adView.height == 1)
            || (adSlot.adView.width == 0 && adSlot.adView.height == 0)
        ) {
            for (listener in adSlot.adSlotListeners) listener.onAdEmpty()
        } else {
            for (listener in adSlot.adSlotListeners) listener.onAdLoaded()
        }
    }

    override fun onAdOpened() {
        for (listener in adSlot.adSlotListeners) listener.onAdOpened()
    }

}
