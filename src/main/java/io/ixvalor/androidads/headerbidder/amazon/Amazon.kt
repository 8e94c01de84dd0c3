/*
 * Singleton bidder that fetches a 300x250 display bid through the DTB SDK and copies the
 * response's custom parameters into the Ad Manager request as targeting. init stores the context,
 * ids and test mode, then load configures the SDK and sets initialized and active, but only when a
 * context and both ids are present. request launches loadAmazon on an IO coroutine. The SDK
 * answers through onSuccess or onFailure, which store or clear the response, set answerReceived
 * and clear running. appendToAdCall marks the response as used so the next request drops it.
 */
package io.ixvalor.androidads.headerbidder.amazon

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.HeaderBidder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v1.AdType
import v1.DTBAdCallback
import v1.DTBAdError
import v1.DTBAdRequest
import v1.DTBAdResponse
import v1.DTBAdSize
import v1.DTBAds

object Amazon : HeaderBidder(), DTBAdCallback {

    private var currentInstance: DTBAdRequest? = null
    private var currentResponse: DTBAdResponse? = null
    /**
     * True once the current response has been copied into an ad call. request then discards that
     * response, and onSuccess resets the flag for the new one.
     */
    private var hasBeenAppended = false
    private var testMode = false
    private var initialized = false
    private var appId: String = ""
        set

    private var slotId: String = ""
        set

    private var currentContext: Context? = null
        set

    private fun load() {
        val currentContext = currentContext
        // If any of these is missing, the SDK is not set up and active stays false.
        // evaluateRequest then never calls request, and request itself does nothing while
        // initialized is false.
        if (currentContext != null && appId != "" && slotId != "") {
            initialized = true
            active = true

            DTBAds.getInstance(appId, currentContext)
            DTBAds.setSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            DTBAds.setAdType(AdType.CUSTOM)
            DTBAds.enableTesting(testMode)
            DTBAds.setConsentType(DTBAds.ConsentType.EXPLICIT_YES)
        }
    }

    fun loadAmazon() {
        try {
            currentInstance = DTBAdRequest()

            currentInstance!!.setSizes(DTBAdSize(300, 250, slotId))

            currentInstance!!.loadAd(this)
        } catch (e: Exception) {
            AdLogger.logger.error(e);

            answerReceived = true
            requestFinished()
        }
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        val currentResponse = currentResponse

        if (currentResponse != null) {
            hasBeenAppended = true

            for (entry in currentResponse.defaultDisplayAdsRequestCustomParams) {
                val key = entry.key
                val value = entry.value

                // Only the first value of each parameter's list is sent as targeting.
                AdLogger.logger.log("append to adcall key: %s - value: %s", key.toString(), value[0].toString());

                builder.addCustomTargeting(key.toString(), value[0].toString())
            }
        }
    }

    override fun getNameOfHeaderBidder(): String {
        return "Amazon"
    }

    override fun init(config: AdSlotManagerConfig) {
        currentContext = config.context
        appId = config.amazonAppId
        slotId = config.amazonSlotId
        testMode = config.getTestMode()

        load()
    }

    override fun onFailure(adError: DTBAdError) {
        answerReceived = true
        currentResponse = null
        requestFinished()
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        answerReceived = true
        hasBeenAppended = false
        currentResponse = dtbAdResponse
        requestFinished()
    }

    override fun request() {
        if(initialized) {
            // A response already used in an ad call is cleared before the new fetch. A response
            // not yet used stays until the new answer replaces it.
            if(hasBeenAppended) {
                currentResponse = null
            }

            CoroutineScope(Dispatchers.IO).launch {
                loadAmazon()
            }
        }
    }
}
