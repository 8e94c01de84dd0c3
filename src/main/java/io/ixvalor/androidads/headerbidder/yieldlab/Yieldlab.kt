/*
 * Requests bids for the configured position ids from a Yieldlab endpoint, turns each returned
 * entry into custom targeting key-values, and hands each entry to at most one ad request. init
 * takes the position-to-id map from the config and deactivates the bidder when that map is empty.
 * request builds the URL on the calling thread and fetches it on an IO coroutine. executeRequest
 * parses the JSON array, derives a price string and a position key for each entry, appends the
 * batch to the shared elements list under a lock, and always reports completion. appendToAdCall
 * walks a snapshot of that list and marks each entry used. onConsentStringReceived keeps the last
 * non-null consent string.
 */
package io.ixvalor.androidads.headerbidder.yieldlab

import app.config.ConfigUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object Yieldlab : HeaderBidderWithConsent() {

    /**
     * True after an appendToAdCall that found a non-empty list, even if every entry in it was
     * already used.
     */
    private var addedToAdCall: Boolean = false
    private var deviceType: Int = 0
    /**
     * Maps position key to Yieldlab id. Its values form the request path, and response ids are
     * mapped back to keys by findMapByKeyId.
     */
    private var idList: HashMap<String, String>? = null
    /**
     * Accumulates entries across requests; entries are never removed here, only flagged as used.
     */
    private val elements = ArrayList<YieldlabResponse>()

    private var consentString = ""

    internal fun executeRequest(requestUrl: String) {
        try {


            val response: List<YieldlabResponse>
            try {
                val url = URL(requestUrl)
                val text = url.readText()
                val type = object : TypeToken<List<YieldlabResponse>>() {}.type
                response = Gson().fromJson(text, type)
            } catch (e: Exception) {
                AdLogger.error(e)
                // Returning here still runs the outer finally, so completion is reported with
                // nothing added.
                return
            }

            for (el in response) {
                var ylprice = ""
                // ylidc "3" takes the first two comma-separated values of ylp, "6" the third
                try {
                    // For example, ylp "1,2,3" gives "1,2" for ylidc "3" and "3" for ylidc "6".
                    // Too few values throws IndexOutOfBounds, which is logged and leaves the price
                    // empty. Any other ylidc also leaves it empty.
                    if (el.ylp != "" && (el.ylidc == "3" || el.ylidc == "6")) {
                        val elSplit = el.ylp.split(",")
                        ylprice = if (el.ylidc == "3") {

                            elSplit[0] + "," + elSplit[1]
                        } else {
                            elSplit[2]
                        }
                    }
                } catch (e: Exception) {
                    AdLogger.error(e)
                }

                // store the price and look up the yieldlab position key of this response
                try {
                    el.ylpb = ylprice
                    el.yieldlabPos = findMapByKeyId(el.ylyp)
                } catch (e: Exception) {
                    AdLogger.error(e)
                    // One failing entry abandons the whole batch, so none of its entries are
                    // stored, while the finally still reports completion.
                    return
                }

            }

            // Locking on the list keeps this append from overlapping the snapshot taken in
            // appendToAdCall.
            synchronized(elements) { elements.addAll(response) }

        } catch (e: Exception) {
            AdLogger.error(e)
        } finally {
            answerReceived = true
            requestFinished()
        }
    }

    /**
     * Search the yieldlab map for the position of the requesting id.
     */
    private fun findMapByKeyId(ylyp: String): String {
        // The first entry whose id matches wins, and no match yields "". A null idList throws
        // here, and that exception is caught in executeRequest.
        for ((key, value) in idList!!.entries) {
            if (value == ylyp) {

                return key
            }

        }
        return ""
    }

    private fun getRequestUrl(): String {

        var ylIdRequest = ""
        // For example, {"top":"111","side":"222"} becomes "111,222", in HashMap iteration order.
        ylIdRequest += idList?.values?.joinToString(",")
        return ConfigUtils.getString("ads_yieldlab_url", "https://ad.yieldlab.net/yp/") + "$ylIdRequest?ts=${AdaUtil.correlator}&json=true&pvid=true&yl_rtb_ifa=${AndroidIdRetriever.androidId}&yl_rtb_devicetype=$deviceType&ylid=6&yl_rtb_connectiontype=2"

    }

    /**
     * Generate custom targeting key-value pairs from a yieldlab response entry.
     */
    private fun yieldlabResponseToMap(ylpb: YieldlabResponse): Map<String, String> {
        val result = HashMap<String, String>()
        // The map carries six keys: ylyp, ylidc, ylpac, ylpb, yladc and ylsz.
        if (ylpb.yieldlabPos != null) {

            result["ylyp"] = ylpb.ylyp
            result["ylidc"] = ylpb.ylidc
            result["ylpac"] = ylpb.ylpac
            result["ylpb"] = ylpb.ylpb
            result["yladc"] = ylpb.yladc
            result["ylsz"] = ylpb.ylsz


        }
        return result
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {

        if (elements.size > 0) {
            // The size check runs outside the lock and the copy is taken inside it. Entries are
            // shared objects, so setting used also marks them in the stored list.
            for (element in synchronized(elements) { elements.toList() }) {
                if (!element.used) {
                    element.used = true
                    val map = yieldlabResponseToMap(element)
                    for (key_val in map.entries) {
                        AdLogger.debug(("append to adcall. key: " + key_val.key + " value: " + key_val.value))
                        builder.addCustomTargeting(key_val.key, key_val.value)
                    }
                }
            }
            addedToAdCall = true
        } else {
            addedToAdCall = false
            AdLogger.debug("Yieldlab elements list is empty - nothing to append")
        }


    }

    override fun getNameOfHeaderBidder(): String {
        return "Yieldlab"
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

        // With no key-values the bidder stays inactive, and idList and deviceType keep their
        // previous values.
        if (config.yieldlabKeyValues.size == 0) {
            active = false
            return
        }
        active = true
        idList = config.yieldlabKeyValues
        // sent as yl_rtb_devicetype
        deviceType = 4
    }

    override fun onConsentStringReceived(consentString: String?) {
        if (consentString == null) return
        this.consentString = consentString
    }

    override fun request() {

        // The URL, including the correlator and device id, is read on the calling thread before
        // the coroutine starts.
        val requestUrl = getRequestUrl()
        CoroutineScope(Dispatchers.IO).launch {

            executeRequest(requestUrl)
        }
    }
}
