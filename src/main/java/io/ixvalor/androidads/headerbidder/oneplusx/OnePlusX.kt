/*
 * Fetches audience segments for the current content URL and consent string from a remote endpoint,
 * and adds them to the ad call as "clientseg" and "clienttc" targeting. request() resets
 * isSubmitted and calls submitToServer. That call starts a background fetch only when
 * setContentUrl and onConsentStringReceived have both supplied non-empty values. sendRequest runs
 * on Dispatchers.IO and stores clientSeg and clientTc, which appendToAdCall reads later. If a
 * fetch fails, or before the first one finishes, those fields keep their earlier values, which
 * start out empty.
 */
package io.ixvalor.androidads.headerbidder.oneplusx

import app.config.ConfigUtils
import android.net.Uri

import com.google.android.gms.ads.admanager.AdManagerAdRequest

import logging.AdLogger

import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.ContentUrlReceiver

import java.net.URL
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object OnePlusX : HeaderBidderWithConsent(), ContentUrlReceiver{

    private var consentAllowed: Boolean = false
    private var isSubmitted = false
    private var contentUrl: String = ""
    private var consentString: String = ""
    private var clientSeg: String = ""
    private var clientTc: String =""

    private fun submitToServer() {
        // isSubmitted stops a second fetch from starting until request() resets it.
        if (contentUrl != "" && consentString != "" && !isSubmitted) {
            isSubmitted = true

                CoroutineScope(Dispatchers.IO).launch {
                    sendRequest()
                }

        }else{
            running = false
        }

        // With no content URL the answer counts as received at once. With a URL but no consent,
        // only running is cleared.
        if(contentUrl==""){
            answerReceived = true
        }
    }

    @Throws(JSONException::class)
    fun jsonArrayToCommaSeperatedString(jsonArray:JSONArray): String {
        var clientString = ""

        for (index in 0 until jsonArray.length()) {
            clientString += jsonArray.get(index)
            if (index < jsonArray.length() - 1){
                clientString += ","

            }

        }

        return clientString
    }

    private fun sendRequest() {
        try {
            val sb = Uri.Builder()


            sb.scheme("https")
                .encodedAuthority(ConfigUtils.getString("ads_oneplusx_authority", "partner.profiles.tagger.example"))
                .appendPath("v1")
                .appendPath("targeting")
                .appendQueryParameter("gdpr_applies", "1")
                .appendQueryParameter("consent_string", consentString)
                .appendQueryParameter("url", contentUrl)

            val urlAsString = sb.build().toString()
            // readText blocks until the whole body has arrived, which is why this method runs on
            // the IO dispatcher.
            val json = URL(urlAsString).readText()
            val jsonObject = JSONObject(json)

            // getJSONArray throws if "s" or "t" is missing. If "s" is present but "t" is not,
            // clientSeg is updated while clientTc keeps its old value.
            val clientSegmentArray = jsonObject.getJSONArray("s")
            clientSeg = jsonArrayToCommaSeperatedString(clientSegmentArray)

            val tcArray = jsonObject.getJSONArray("t")
            clientTc = jsonArrayToCommaSeperatedString(tcArray)


            AdLogger.writer.log(json)

        } catch (e: Exception) {
            AdLogger.writer.exception(e)
        }
        // Reached whether the fetch succeeded or failed, so the request always finishes.
        answerReceived = true
        running = false
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {

        builder.addCustomTargeting("clientseg",clientSeg )
        AdLogger.writer.log("append to adcall key: %s - value: %s", "clientseg", clientSeg)

        builder.addCustomTargeting("clienttc",clientTc )
        AdLogger.writer.log("append to adcall key: %s - value: %s", "clienttc", clientTc)
    }

    override fun getNameOfHeaderBidder(): String {
        return "OnePlusX"
    }

    override fun getRequiredPurposes(): List<Purpose> {
        return mutableListOf()
    }

    override fun getRequiredVendor(): Int? {
        return null
    }

    override fun init(config: AdSlotManagerConfig) {
        active = true
    }

    override fun onConsentStringReceived(consentData: String?) {
        // A null consent leaves the previous consent string in place.
        if (consentData != null) {
            consentString = consentData
        }
    }

    override fun request() {
        isSubmitted=false
        submitToServer()
    }

    override fun setContentUrl(url: String) {
        contentUrl = url
    }
}
