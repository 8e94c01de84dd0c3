package io.ixvalor.androidads.headerbidder.criteo

import android.util.Base64
import android.webkit.WebView

import com.criteo.publisher.Bid
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import logging.AdLogger

import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent

import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val PUBLISHER_ID = "CRITEO_PUBLISHER_ID"

/**
 * Header bidder implementation for Criteo.
 */

object Criteo : HeaderBidderWithConsent() {


    /**
     * Starts true so the first request() call runs; request() only fetches new bids after
     * appendToAdCall() has set it back to true.
     */
    private var appended = true

    private var adUnitsBanner = ArrayList<AdUnit>()

    /**
     * One bid per targeting key, the highest-priced one; bids whose size has no key share the null
     * key.
     */
    private var currentResponses = HashMap<String?, CriteoElement>()


    /**
     * Snapshot of currentResponses that appendToAdCall() picks from; it is rebuilt on every stored
     * bid.
     */
    private var results = ArrayList<CriteoElement>()

    /**
     * Appends the largest fitting bid to the current AdCall.
     * @param builder The AdManagerAdRequest.Builder which represents the current adcall-builder of the AdManager ad call.
     * @param adSizeConfigs The ad sizes allowed for the current ad call.
     * "appended" will be set to true so that the next request is started.
     */
    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        appended = true

        var currentBest : CriteoElement? = null

        // Picks the fitting bid with the largest area, e.g. 320x250 (80000) beats 300x250 (75000);
        // on equal area the first one seen is kept, and price plays no part here.
        for (element2 in results) {

            if(!inAdSizeConfigs(element2.size,adSizeConfigs)) continue

            if (currentBest == null) currentBest = element2


            if (currentBest.size.height * currentBest.size.width < element2.size.width * element2.size.height) {
                currentBest = element2
            }

        }

        // With no results, or none in the allowed sizes, nothing is appended.
        currentBest?.appendToAdCall(builder)

    }

    /**
     * Returns true if the size is used in the current adSizes of the af.
     * @param size The adSize of a bid.
     * @param adSizeConfigs The current adSizes of the adFormat.
     */
    private fun inAdSizeConfigs(size: AdSize, adSizeConfigs: ArrayList<AdSizeConfig>) : Boolean{

        var result = false

        for (config in adSizeConfigs){

            if(config.width == size.width && config.height == size.height){
                result = true
            }

        }

        return result

    }

    /**
     * Stores the given bid in currentResponses, keeping only the highest price per key.
     * @param criteoElement The criteoElement which was made through the criteo response.
     */
    private fun addBidResponse(criteoElement: CriteoElement) {
        val key = criteoElement.key

        // The first bid for a key is always stored; later bids replace it only when strictly
        // higher priced, so an equal price keeps the earlier bid.
        if (currentResponses[key] == null) {

            currentResponses[key] = criteoElement

        } else {

            val existing = currentResponses[key]
            if (existing != null && existing.numericPrice < criteoElement.numericPrice) {
                currentResponses[key] = criteoElement
            }
        }

        // currentResponses holds at least the bid just stored, so results is refreshed after every
        // response.
        if (currentResponses.size > 0) {
            transferCurrentResults()
        }
    }

    /**
     * Transfers the current responses to the result list and clears them.
     */
    private fun createNewVersion() {
        // Copies first, then clears, so results keeps the previous round's bids until new
        // responses arrive.
        transferCurrentResults()
        currentResponses.clear()
    }

    /**
     * Copies the currentResponses into the results list.
     */
    private fun transferCurrentResults() {
        results.clear()
        for (entry in currentResponses) {
            results.add(entry.value)
        }
    }

    /**
     * Creates the banner AdUnits required for the criteo requests.
     * The sizes of the adUnits and the quantities are fixed.
     * @param adUnit The adUnit which is connected with the current AF.
     */
    private fun initWithAdUnit(adUnit: String) {
        // Cleared first so that calling init again does not leave duplicate ad units behind.
        adUnitsBanner.clear()
        adUnitsBanner.add(BannerAdUnit(adUnit, AdSize(300, 250)))
        adUnitsBanner.add(BannerAdUnit(adUnit, AdSize(320, 250)))
        adUnitsBanner.add(BannerAdUnit(adUnit, AdSize(300, 100)))
        adUnitsBanner.add(BannerAdUnit(adUnit, AdSize(320, 100)))
    }

    /**
     * Returns the name of this specific headerBidder in string.
     * @return The name of this specific headerBidder.
     */
    override fun getNameOfHeaderBidder(): String {
        return "Criteo"
    }

    /**
     * Returns a list of required purposes which is needed to be accepted for this specific headerBidder.
     * @return The list of required purposes which are needed to be accepted for this headerBidder.
     */
    override fun getRequiredPurposes(): List<Purpose> {
        return mutableListOf(
            Purpose.BASIC_ADS,
            Purpose.MEASURE_AD_PERFORMANCE,
            Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS
        )
    }

    /**
     * Returns the required vendor of the headerBidder.
     * @return The integer value of the headerBidder's vendor which is required at the GDPR consent
     */
    override fun getRequiredVendor(): Int? {
        return null
    }

    /**
     * Requests bids for all banner ad units, once the previous results were appended to an ad call.
     * Every bid response is stored for the following ad request.
     */
    override fun request() {
        try {

            // While a round is pending, further calls fetch nothing new but still signal
            // completion in finally.
            if (appended) {
                appended = false

                // Starting a new round drops the stored per-key responses; results keeps the old
                // bids until a new response overwrites it.
                createNewVersion()

                for (adUnit in adUnitsBanner) {

                    // Responses arrive in callbacks, possibly after request() has returned and
                    // requestFinished() has run.
                    com.criteo.publisher.Criteo.getInstance().loadBid(adUnit) { bid: Bid? ->

                        val adObject = HashMap<String, Any>()
                        com.criteo.publisher.Criteo.getInstance().enrichAdObjectWithBid(adObject, bid)

                        // Fewer than two entries after enrichment is treated as no bid.
                        if (adObject.size >= 2) {
                            AdLogger.writer.log("criteo response with bid")
                            addBidResponse(
                                CriteoElement().apply {
                                    displayUrl =
                                        getDfpString(adObject["crt_displayUrl"].toString())
                                    price = adObject["crt_cpm"].toString()
                                    // The size comes from the requested ad unit; the cast holds
                                    // because adUnitsBanner only holds BannerAdUnit.
                                    size = (adUnit as BannerAdUnit).size
                                }
                            )

                        } else {
                            AdLogger.writer.log("criteo response without bid")

                        }
                    }

                }

            }


        }catch (e : Exception){
            AdLogger.writer.error(e, "criteo request error")
        }finally {

            // Runs on every path, including the skipped round and exceptions, so the caller is
            // never left waiting on this bidder.
            answerReceived = true

            requestFinished()
        }

    }

    /**
     * Returns the Base64 encoded displayUrl, URL-encoded twice.
     * @param url The displayUrl of the bid.
     */
    fun getDfpString(url: String): String {
        // Base64 output can contain '+', '/' and '=', and each URL-encoding pass escapes them
        // again; for example '=' becomes "%3D" and then "%253D".
        return URLEncoder.encode(
            URLEncoder.encode(
                toBase64(url),
                Charset.forName("UTF-8").name()
            ),
            Charset.forName("UTF-8").name()
        )
    }

    /**
     * Returns the Base64 (without line wraps) encoded string.
     * @param text The not encoded string which is going to be encoded.
     */
    private fun toBase64(text: String): String {
        val source: ByteArray = text.toByteArray(Charsets.UTF_8)
        return String(Base64.encode(source, Base64.NO_WRAP), StandardCharsets.UTF_8)
    }

    /**
     * EventBus subscriber; always returns false.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun handOverAdView(adView: AdManagerAdView, info: String, webView: WebView)
            : Boolean {
        return false
    }

    /**
     * The consent string is not used by this headerBidder.
     */
    override fun onConsentStringReceived(consentData: String?) {

    }

    /**
     * Initializes the Criteo SDK with the configured ad unit and application.
     * The headerBidder is deactivated if either of them is missing.
     */
    override fun init(config: AdSlotManagerConfig) {
        // An empty ad unit or a missing application leaves the bidder inactive and the SDK
        // uninitialised.
        if (config.criteoAdUnit == "" || config.criteoApplication == null) {
            active = false
            return
        }



        initWithAdUnit(config.criteoAdUnit)

        try {
            com.criteo.publisher.Criteo.Builder(config.criteoApplication!!, PUBLISHER_ID)
                .adUnits(adUnitsBanner)
                .init()

            // Only reached when the SDK builder does not throw; on an exception the active flag is
            // left unchanged.
            active = true

        } catch (e: Exception) {
            AdLogger.writer.error(e,"Something went wrong @ Criteo")
        }
    }
}
