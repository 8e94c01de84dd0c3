/*
 * Runs the Orbidder header bidder as a singleton object. Once init has set a placement ID, request
 * posts an OpenRTB body built from OttoOrbidderRequest and the current consent string. It parses
 * the reply into ottoOrbidderResult. Each later ad call reads that stored result, keeps the
 * highest bid per ad form, and adds three custom targeting keys per form: a price bucket, the bid
 * id and the encoded markup. The result and the ad-code map are shared state, so appendToAdCall
 * sees whatever the latest request left, or nothing after request has cleared it.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

import app.config.ConfigUtils
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson

import encoding.ByteArrayEncoder

import logging.AdLogger

import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.events.HandOverAdViewEvent
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.AdaNetworkClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

object OttoOrbidder : HeaderBidderWithConsent() {
    /**
     * Stays empty until onConsentStringReceived runs, so a request sent before that carries an
     * empty consent.
     */
    private var consentString= ""
    private var ottoOrbidderResult: OttoOrbidderResult? = null
    private var placementId = ""
    private const val publisherId = "ixvalor_publisher"
    private const val accountId = "ixvalor"
    /**
     * Bid id to raw markup, filled in appendToAdCall for every bid whose size is known, not only
     * the winners.
     */
    private val advertisingMap: HashMap<String, String>
    /**
     * Maps a bid's "WxH" size to the ad-form suffix used in targeting keys; sizes missing here are
     * ignored.
     */
    private val sizeAdFormMap: HashMap<String, String>
    override fun onConsentStringReceived(consentString: String) {
        this.consentString = consentString
        // consentGiven and evaluateRequest come from the superclass; without consent only the
        // string is stored.
        if(consentGiven) 
            evaluateRequest()
    }

    /**
     * Gson serialises the request object and the result is reparsed into a JSONObject, because
     * Volley's request takes that type.
     */
    private fun buildJSON(): JSONObject {

        val request = OttoOrbidderRequest(accountId, placementId, publisherId, consentString)
        var json = ""
        val gson = Gson()
        json = gson.toJson(request)

        return JSONObject(json)
    }


    /**
     * Returns the label of the smallest threshold strictly above price. For 0.50, 0.54 is the
     * smallest key above it, giving "sh". A price of exactly 0.54 is not below 0.54, so it falls
     * to 0.59 and "si". Negative prices give "sa".
     */
    private fun getCpm(price : Double): String
    {
        val points: MutableMap<Double, String> = HashMap()
        points[0.19] = "sa"
        points[0.24] = "sb"
        points[0.29] = "sc"
        points[0.34] = "sd"
        points[0.39] = "se"
        points[0.44] = "sf"
        points[0.49] = "sg"
        points[0.54] = "sh"
        points[0.59] = "si"
        points[0.64] = "sj"
        points[0.69] = "sk"
        points[0.79] = "sl"
        points[0.89] = "sm"
        points[0.99] = "sn"
        points[1.24] = "so"
        points[1.49] = "sp"
        points[1.75] = "sq"
        points[1.99] = "sr"
        points[2.49] = "ss"
        points[2.99] = "st"
        points[3.49] = "su"
        points[3.99] = "sv"
        points[4.49] = "sw"
        points[4.99] = "sx"
        points[5.49] = "sy"
        points[5.99] = "sz"
        points[6.49] = "saa"
        points[6.99] = "sab"
        points[7.99] = "sac"
        points[8.99] = "sad"
        points[9.99] = "sae"
        points[14.99] = "saf"
        points[19.99] = "sag"
        points[29.99] = "sah"


        // The 1000.0 key only seeds the search: since the loop needs key < chosenDoubleVal, any
        // price of 29.99 or more keeps "sai".
        var chosenDoubleVal = 1000.0
        var chosenStringVal = "sai"
        points[chosenDoubleVal] = chosenStringVal

        // A full min-search, so the HashMap's iteration order doesn't affect the answer.
        for (entry in points.entries) {

            if (price < entry.key && entry.key < chosenDoubleVal) {

                chosenDoubleVal = entry.key
                chosenStringVal = entry.value
            }

        }
        return chosenStringVal
    }


    override fun appendToAdCall(builder: AdManagerAdRequest.Builder, adSizeConfigs: ArrayList<AdSizeConfig>) {

        // This does nothing until a response has been parsed, and then it reuses the result of the
        // latest request on every ad call.
        if (ottoOrbidderResult != null) {
            val adFormMap = HashMap<String, OrbidderResult>()
            // A null seatbid abandons the whole method and adds no targeting; a null bid array
            // skips only that seat.
            for (seatBid in ottoOrbidderResult!!.seatbid ?: return) {
                for (bid in seatBid.bid ?: continue) {
                    // For example w "320", h "50" gives "320x50", which maps to "mca", so all four
                    // small formats compete as one form.
                    val size = "${bid.w}x${bid.h}"

                    val sendOfSize = sizeAdFormMap[size] ?: continue
                    if (adFormMap[sendOfSize] == null)
                        adFormMap[sendOfSize] = OrbidderResult()

                    val barlParams = adFormMap[sendOfSize]

                    advertisingMap[bid.id] = bid.adm

                    // A new tally starts at price 0.0, so a bid priced 0 or less never wins, and
                    // on equal prices the first bid seen is kept.
                    if (barlParams != null && barlParams.price < bid.price) {
                        barlParams.price = bid.price
                        barlParams.adCodeId = bid.id
                        barlParams.adCode = bid.adm
                        adFormMap[sendOfSize] = barlParams
                    }
                }
            }
            if (adFormMap.size > 0) {
                for ((key, value) in adFormMap) {
                    // For form "mr" the keys are "otmr", "otmrbidid" and "otmradcode".
                    AdLogger.writer.logFormatted("append to adcall key: %s - value: %s", "ot" + key, getCpm(value.price))
                    AdLogger.writer.logFormatted("append to adcall key: %s - value: %s", "ot" + key + "bidid", value.adCodeId)
                    AdLogger.writer.logFormatted("append to adcall key: %s - value: %s", "ot" + key + "adcode", value.adCode)
                    builder.addCustomTargeting("ot" + key, getCpm(value.price))
                    builder.addCustomTargeting("ot" + key + "bidid", value.adCodeId)
                    // The markup is turned into UTF-8 bytes before ByteArrayEncoder, since encode
                    // takes a byte array.
                    val dataByteArray = value.adCode.toByteArray(Charsets.UTF_8)
                    val encondedString: String = ByteArrayEncoder.encode(dataByteArray)
                    builder.addCustomTargeting("ot" + key + "adcode", encondedString)
                }
            }
        }
    }

    override fun getNameOfHeaderBidder() : String{
        return "OttoOrbidder"
    }

    override fun getRequiredPurposes(): List<Purpose> {
        return listOf( Purpose.BASIC_ADS, Purpose.MEASURE_AD_PERFORMANCE, Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS)
    }

    /**
     * No vendor requirement; only the four purposes above are listed.
     */
    override fun getRequiredVendor(): Int? {
        return null
    }

    /**
     * Receives HandOverAdViewEvent on a background thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun handOverAdView(event: HandOverAdViewEvent) : Boolean{
        return false
    }

    override fun init(config: AdSlotManagerConfig) {
        
        // An empty placement ID leaves active untouched, so the bidder stays in whatever state the
        // superclass gave it.
        if(config.ottoOrbidderPlacementId != "") {
            placementId = config.ottoOrbidderPlacementId
            active = true
        }

        // Registration runs whatever the config says; EventBus throws if the same object is
        // registered twice, so init must run once.
        EventBus.getDefault().register(this)
    }

    override fun request() {
        // Clearing first means ad calls made while this request is in flight add no Orbidder
        // targeting.
        ottoOrbidderResult = null
        val jsonObjectRequest = OttoJSONRequest(
            Request.Method.POST, ConfigUtils.getString("ads_orbidder_url", "https://orbidder.otto.de/openrtb2"),
            buildJSON(),

            // creating a new response listener
            Response.Listener { response ->
                answerReceived = true
                // requestFinished runs before ottoOrbidderResult is assigned, so anything it
                // triggers right away still sees null.
                requestFinished()
                val json = response.toString()
                val gson = Gson()
                ottoOrbidderResult = gson.fromJson(json, OttoOrbidderResult::class.java)
            }
        ) { error ->
            answerReceived = true
            // On error ottoOrbidderResult stays null and only the error is logged.
            requestFinished()
            AdLogger.writer.logError(error)
        }
        AdaNetworkClient.doJSONRequest(jsonObjectRequest)
    }

    init {
        advertisingMap = HashMap()
        // These seven sizes match the formats OttoOrbidderRequest.Banner asks for.
        sizeAdFormMap = hashMapOf("300x250" to "mr",
            "300x150" to "mca",
            "300x100" to "mca",
            "300x50" to "mca",
            "320x50" to "mca",
            "728x90" to "sb",
            "800x250" to "bb")
    }
}
