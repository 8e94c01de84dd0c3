/*
 * Fetches a JSON pair of lists, allowed placements and allowed separated campaigns, for the
 * current ad unit segment, and adds them to ad requests as one "trafficker" targeting value. init
 * derives the segment from the configured ad unit id. request starts a fetch on an IO coroutine
 * only when that segment is not the same string instance as the last one requested, and it clears
 * the old response first. executeRequest stores the parsed response and always reports completion.
 * appendToAdCall uses whatever response is stored at call time, so the caller thread and the
 * coroutine share the object's fields.
 */
package io.ixvalor.androidads.headerbidder.trafficker

import app.config.ConfigUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object Trafficker : HeaderBidderWithConsent() {
    private var response: TraffickerResponse? = null
    private var currentAdUnit: String = ""
    private var previousAdUnit: String = ""


    internal fun executeRequest() {
        // The URL is the configured base plus the segment plus "top.json"; for example, segment
        // "sports" gives base + "sports/top.json".
        val requestUrl = ConfigUtils.getString("ads_trafficker_url", "https://placements.example/") + "$currentAdUnit/top.json"
        try {
            val url = URL(requestUrl)
            val text = url.readText()
            response = Gson().fromJson(text, TraffickerResponse::class.java)
            AdLogger.info("Trafficker request successful")
        } catch (e: Exception) {
            AdLogger.error(e)

        } finally {
            // Running in finally means completion is reported even when the network call or
            // parsing throws, and in that case response stays null.
            answerReceived = true
            requestFinished()
        }
    }

    /**
     * Takes the first segment of the ad unit id that is neither "6032" nor blank as the current ad unit
     * and keeps the previous one. If there is no such segment, the whole id is used.
     *
     * @param adUnit - The ad unit id of the configuration.
     */
    private fun setAdUnit(adUnit: String) {
        var newAdUnit = adUnit

        // For example, "/6032/sports/home" splits into "", "6032", "sports" and "home", and the
        // first qualifying segment, "sports", is kept.
        val adUnitSplit = newAdUnit.split("/")
        for (placement in adUnitSplit) {
            if (placement != "6032" && placement.trim().isNotEmpty()) {
                newAdUnit = placement
                break
            }
        }
        // request later overwrites previousAdUnit with the segment it actually fetched for.
        previousAdUnit = currentAdUnit
        currentAdUnit = newAdUnit
    }


    override fun appendToAdCall(builder: AdManagerAdRequest.Builder, adSizeConfigs: ArrayList<AdSizeConfig>) {

        // While response is null (before the first fetch ends, after a failure, or during a
        // refetch) no trafficker key is added. Lists ["a","b"] and ["c"] give "a,b,c".
        if (response != null) {
            builder.addCustomTargeting(
                "trafficker",
                response!!.allowedPlacements.joinToString(",") + "," + response!!.allowedSeparatedCampaigns.joinToString(
                    ","
                )
            )
        }
    }

    override fun getNameOfHeaderBidder(): String {
        return "Trafficker"
    }

    override fun getRequiredPurposes(): List<Purpose> {
        return listOf(
            Purpose.BASIC_ADS,
            Purpose.MEASURE_AD_PERFORMANCE,
            Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS
        )
    }

    override fun getRequiredVendor(): Int? {
        return null
    }

    override fun init(config: AdSlotManagerConfig) {
        active = true
        setAdUnit(config.adUnitId)
    }

    override fun onConsentStringReceived(consentString: String?) {
        //no consent string necessary
    }

    override fun request() {

        // compares references: a new request is started whenever setAdUnit stored another string instance
        val currentPlacement = currentAdUnit
        if (currentPlacement !== previousAdUnit) {
            previousAdUnit = currentPlacement
            // Clearing the response first means appendToAdCall adds nothing for the new segment
            // until the new fetch has stored its result.
            response = null
            CoroutineScope(Dispatchers.IO).launch {
                executeRequest()
            }
        }

    }
}
