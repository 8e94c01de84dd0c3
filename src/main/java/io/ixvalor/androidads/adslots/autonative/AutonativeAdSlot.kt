/*
 * Shows a native teaser ad inside a host view after the banner creative hands over through an app
 * event. handleAppEvent parses the handover info, stores the teaser id and click server on the
 * shared config, optionally fires a view pixel, and starts loadAutoNativeAd. loadAutoNativeAd
 * fetches the teaser JSON on an IO coroutine, then renders it on Main. renderAd fills the tagged
 * views under view and gives each filled view a click listener that fires the click command and
 * then opens the click URL. Every render and click step reads teaser, so a successful load must
 * come first.
 */
package io.ixvalor.androidads.adslots.autonative

import app.config.ConfigUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import logging.AdLogger

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.PositionTargeting
import io.ixvalor.androidads.util.AdaUtil

import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.gson.Gson

class AutonativeAdSlot(
    context: Context,
    adSlotConfig: AutonativeConfig,
    private val view: View
) : BannerAdSlot(context, adSlotConfig) {

    /**
     * Typed as AutonativeConfig so that teaserId, targetUrl, baseUrl, ratio and customBrowser can
     * be read, and written back by handleAppEvent.
     */
    private val autonativeAdSlotConfig: AutonativeConfig = adSlotConfig

    /**
     * Assigned only in loadAutoNativeAd; every render and click method reads it.
     */
    lateinit var teaser: AutoNativeTeaserObject

    private fun constructClickUrl(): String {
        AdLogger.warn("no clickurl found - trying to construct custom one from baseurl")
        var clickurl = ""
        if (autonativeAdSlotConfig.baseUrl == "") {
            AdLogger.warn("baseurl not set. not possible to construct clickurl")
        } else {
            // Example: baseUrl "B", specialAdUnit "su" and articleId 7 give "B/?an=s:su-a:7-t:n".
            // An empty baseUrl returns "", which openClickUrlInBrowser then rejects through
            // isValid.
            clickurl =
                autonativeAdSlotConfig.baseUrl + "/?an=s:" + teaser.specialAdUnit + "-a:" + teaser.articleId + "-t:n"
        }
        return clickurl
    }

    private fun getAutonativeTeaserJSON(): AutoNativeTeaserObject {
        // Blocking network read that appends teaserId and ".json" to the configured teaser base
        // URL, so it must run off the main thread. Network and Gson parse errors propagate to the
        // caller.
        val teaserUrl = URL(ConfigUtils.getString("ads_autonative_teaser_url", "https://native.adserver.example/teasers/") + autonativeAdSlotConfig.teaserId + ".json")
            .readText(Charsets.UTF_8)
        val gson = Gson()
        return gson.fromJson(teaserUrl, AutoNativeTeaserObject::class.java)
    }

    private fun isValid(string: String?): Boolean {
        // The literal text "null" counts as missing, the same as null or empty.
        return !(string == null || string == "" || string == "null")
    }

    private fun loadAutoNativeAd() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                teaser = getAutonativeTeaserJSON()
                // Views are touched only on Main. Any fetch or render failure lands in the catch
                // below, which logs it and reports it to listeners from the IO coroutine.
                withContext(Dispatchers.Main) {
                    renderAd()
                    adSlotListeners.forEach {
                        it.onAdLoaded()
                    }
                }
            } catch (e: Exception) {
                AdLogger.logException(e)
                adSlotListeners.forEach {
                    it.onAdFailedToLoad(e.toString())
                }
            }
        }
    }

    private fun loadClickCommand() {
        val clickCommand = teaser.clickCommand
        if (isValid(clickCommand)) {
            // Loads the teaser's click command into a fresh WebView through AdaUtil; nothing is
            // fired when the command is missing.
            val wv = WebView(context)
            clickCommand?.let {
                AdaUtil.loadInvisibleWebView(wv, it)
            }
        } else {
            AdLogger.info("clickCommand is empty")
        }
    }

    private fun openClickUrlInBrowser() {
        // Prefers the teaser's targetUrl and falls back to the constructed URL.
        val urlToOpen: String = if (isValid(teaser.targetUrl)) {
            teaser.targetUrl!!
        } else {
            constructClickUrl()
        }

        if (isValid(urlToOpen)) {
            val clickUrlServer = autonativeAdSlotConfig.targetUrl
            if (isValid(clickUrlServer)) {
                try {
                    val encodedClickUrl = URLEncoder.encode(urlToOpen, "utf-8")
                    // Example: server "S?u=" and URL "a b" give "S?u=a+b", because URLEncoder
                    // encodes a space as "+". The server prefix is the config targetUrl taken from
                    // the handover event.
                    val clickUrl = "$clickUrlServer$encodedClickUrl"
                    AdLogger.info("encoded clickURL: $clickUrl")
                    // When a customBrowser is set, it receives both the wrapped and the raw URL
                    // plus ad unit and article id. Otherwise an ACTION_VIEW intent opens the
                    // wrapped URL.
                    autonativeAdSlotConfig.customBrowser?.let {
                        it.clickedOnTeaser(clickUrl, urlToOpen, teaser.specialAdUnit, "${teaser.articleId}")
                    } ?: run {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)))
                    }
                } catch (e: Exception) {
                    AdLogger.error(e, "could not encode clickurl")
                }
            } else {
                AdLogger.info("no ClickURLServer field found in autonative ad")
            }
        } else {
            AdLogger.warn("no ClickURL could be constructed")
        }
    }

    private fun registerOnClickListener(view: View) {
        // The same listener goes on every filled view. A click fires the command first, then opens
        // the URL.
        view.setOnClickListener {
            loadClickCommand()
            openClickUrlInBrowser()
        }
    }

    private fun renderAd() {
        setAdLabel()
        setPresenter()
        setTextViewWithTag("ems_auto_native_headline", teaser.headline)
        setTextViewWithTag("ems_auto_native_sub_headline", teaser.roofline)
        setTextViewWithTag("ems_auto_native_teaser_text", teaser.text)
        // Picks the teaser image matching the configured ratio; a missing image leaves the image
        // view untouched.
        setAutonativeImage(teaser.getTeaserImage(autonativeAdSlotConfig.ratio)?.url)
    }

    private fun setAdLabel() {
        // Only an adLabel of 0 hides the label view; any other value leaves it as laid out.
        if (teaser.adLabel == 0) {
            val adLabelView = view.findViewWithTag<View?>("ems_auto_native_ad_label")
            adLabelView?.let {
                it.visibility = View.GONE
                AdLogger.info("AdLabel View successfully removed")
            }
        } else {
            AdLogger.info("show AdLabel value is true - dont remove AdLabel View")
        }
    }

    private fun setAutonativeImage(imageUrl: String?) {
        if (isValid(imageUrl)) {
            val teaserImageView = view.findViewWithTag<View?>("ems_auto_native_teaser")
            teaserImageView?.let {
                // Only an ImageView with the tag gets the click listener and the asynchronous
                // Picasso load.
                if (it is ImageView) {
                    registerOnClickListener(it)

                    val imageLoader = Picasso.get()
                    imageLoader.load(imageUrl).into(it)

                    AdLogger.info(
                        "ImgToViewLoader started - trying to insert teaserimage to view with tag %s",
                        "ems_auto_native_teaser"
                    )

                } else {
                    AdLogger.warn("%s is not a ImageView - cant load teaser image view with tag: ", "ems_auto_native_teaser")
                }
            } ?: AdLogger.warn("%s tag found in view - cant load teaser image no ", "ems_auto_native_teaser")
        } else {
            AdLogger.info("no TeaserImage field found in autonative ad")
        }

    }

    private fun setPresenter() {
        val presenterName = teaser.presenterName
        if (isValid(presenterName)) {
            // Example: presenterText "Presented by" and name "N" display "Presented by N".
            val displayString = teaser.presenterText + " " + presenterName
            setTextViewWithTag("ems_auto_native_presenter", displayString)
            AdLogger.info("Presenter sucessfully set")
        } else {
            AdLogger.info("presenterName value is null or empty - dont show presenter")
        }
    }

    private fun setTextViewWithTag(tag: String, text: String?) {
        // The local view shadows the host view field and holds the tagged child.
        val view = view.findViewWithTag<View?>(tag)
        view?.let {
            if (it is TextView) {
                it.text = text
                registerOnClickListener(it)
                AdLogger.info("text attribute of view with tag: $tag successfully set")
            } else {
                AdLogger.warn("view with tag: $tag is not a TextView - cant set text")
            }
        } ?: AdLogger.warn("no $tag tag found in view - cant set text")
    }

    fun fireViewPixel(url: String) {
        // Blocking GET whose body is discarded; handleAppEvent calls it on an IO coroutine.
        URL(url).readText(Charsets.UTF_8)
    }

    override fun getAdSlotSpecificTargetings(): List<CustomTargeting> {
        // Position is the only slot-specific targeting this slot adds.
        return listOf(
            PositionTargeting(adSlotConfig.position)
        )
    }

    override fun handleAppEvent(name: String, info: String?) {
        AdLogger.info("doAppEvent from ad received: " + name + " ; " + info)
        val infoStr = info ?: ""
        // The event name is lowercased before matching.
        when (val event = name.lowercase()) {
            "handovertoautonative2" -> {
                AdLogger.info("Autonative2 app event: $infoStr")
                // The info "false" means no teaser exists, so the slot hides and reports a
                // failure.
                if (infoStr == "false") {
                    AdLogger.info("no autonative teaser found")
                    hideAdView()
                    adSlotListeners.forEach {
                        it.onAdFailedToLoad("no autonative teaser found")
                    }
                    return
                }
                // info format: teaserId|clickUrlServer[|viewPixelUrl]
                val infos = infoStr.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Example: "12|S|P" splits into ["12","S","P"]. Trailing empty pieces are dropped,
                // so "12|S|" has size 2 and fires no pixel. Fewer than two pieces logs and returns
                // without notifying listeners.
                if (infos.size < 2) {
                    AdLogger.warn("handovertoautonative2 app event info not sufficient. " + infoStr)
                    return
                }
                if (infos.size >= 3) {
                    val viewPixel = infos[2]
                    // The pixel fires on its own IO coroutine, independent of the teaser load; its
                    // errors are only logged.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            fireViewPixel(viewPixel)
                        } catch (e: Exception) {
                            AdLogger.logException(e)
                        }
                    }
                }
                // toInt throws NumberFormatException for a non-numeric id, outside any try here.
                autonativeAdSlotConfig.teaserId = infos[0].toInt()
                autonativeAdSlotConfig.targetUrl = infos[1]
                // Both config values must be set before loading: the fetch reads teaserId, and
                // clicks read targetUrl.
                loadAutoNativeAd()
            }
            "hideadview",
            "noad",
            "handoveradviewtofacebook" ->
                hideAdView()
            "handoveradviewtotargeting" ->
                AdSlotManager.handOverAdView(adView, info)
            "sitedefault" ->
                adSlotListeners.forEach {
                    it.onAdEmpty()
                }
            "log" ->
                AdLogger.info("Custom log message from ad received:\n$infoStr")
            "slot",
            "adunit",
            "requestedAdSizes",
            "lineItemId",
            "creativeId" ->
                AdLogger.info("AdRequest Info " + event + ": " + infoStr)
        }
    }

    override fun reloadAd() {
        AdLogger.info("trying to reload Autonative slot - not yet implemented")
    }

}
