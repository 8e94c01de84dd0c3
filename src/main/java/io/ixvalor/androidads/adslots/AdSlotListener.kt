/*
 * Callbacks for a slot's ad lifecycle, including failure with a message and an empty result.
 */
package io.ixvalor.androidads.adslots

interface AdSlotListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(errorMessage: String)
    fun onAdOpened()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdEmpty()
}
