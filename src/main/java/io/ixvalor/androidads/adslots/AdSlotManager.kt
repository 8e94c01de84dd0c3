/*
 * Coordinates ad slot loading with header bidders and user consent through one process-wide
 * object. setup must run first: it starts the mobile ads SDK, registers this object on the default
 * EventBus, builds and filters the bidder list and sends the first bid requests, and the create
 * methods throw NotInitialisedException until it has finished. loadAdSlot either loads a slot at
 * once or parks it in waitingAdSlots. Header bidder ready events and positive consent events retry
 * the parked slots on the main thread, and each slot that loads moves to activeAdSlots.
 * setNewPageImpression forgets both lists and requests bids again.
 */
package io.ixvalor.androidads.adslots

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdView

import logging.AdLogger

import io.ixvalor.androidads.AdaAdsListener
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.consent.ConsentManager
import io.ixvalor.androidads.consent.PurposeListener
import io.ixvalor.androidads.events.AdServerConsentEvent
import io.ixvalor.androidads.events.AndroidIdEvent
import io.ixvalor.androidads.events.HandOverAdViewEvent
import io.ixvalor.androidads.events.HeaderBidderReadyEvent
import io.ixvalor.androidads.events.PurposeMapEvent
import io.ixvalor.androidads.exceptions.NotInitialisedException
import io.ixvalor.androidads.headerbidder.HeaderBidder
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.headerbidder.amazon.Amazon
import io.ixvalor.androidads.headerbidder.contextual.Contextual
import io.ixvalor.androidads.headerbidder.criteo.Criteo
import io.ixvalor.androidads.headerbidder.oneplusx.OnePlusX
import io.ixvalor.androidads.headerbidder.ottoorbidder.OttoOrbidder
import io.ixvalor.androidads.headerbidder.trafficker.Trafficker
import io.ixvalor.androidads.headerbidder.yieldlab.Yieldlab
import io.ixvalor.androidads.util.AdaNetworkClient
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import io.ixvalor.androidads.util.ContentUrlReceiver

import java.util.Arrays
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AdSlotManager : AdaAdsInterface {
    /**
     * Slots whose loadAd has already been called; reloadAds walks only these, and
     * setNewPageImpression clears them.
     */
    private val activeAdSlots: MutableList<BaseAdSlot> =
        Collections.synchronizedList(mutableListOf())
    /**
     * Slots held back because doLoadAdSlot returned false; loadWaitingAdSlots retries them and
     * removes each one that loads.
     */
    private val waitingAdSlots: MutableList<BaseAdSlot> =
        Collections.synchronizedList(mutableListOf())
    /**
     * Filled once in setup with OnePlusX and Contextual; setContentUrl forwards every new URL to
     * each entry.
     */
    private val contentUrlReceiverList: MutableList<ContentUrlReceiver> =
        Collections.synchronizedList(mutableListOf())
    private val adaAdsListener: MutableList<AdaAdsListener> =
        Collections.synchronizedList(mutableListOf())
    /**
     * A var because filterInActiveHeaderBidder replaces the whole list with a new synchronized
     * list.
     */
    private var headerBidderList: MutableList<HeaderBidder> =
        Collections.synchronizedList(mutableListOf())
    /**
     * Set at the end of the first setup; it blocks any repeat of the init steps and guards the
     * create methods.
     */
    private var initialized = false
    private var isChild = false
    private var presentNonPersonalizedAds = false
    /**
     * Set by setNewPageImpression and used to open tapped links from handOverAdView; while null,
     * those taps do nothing.
     */
    private var currentActivityContext: Context? = null
    private var currentContentUrl = ""
    /**
     * Reassigned on every setup call, even a repeated one; onAndroidIdEvent reads it, so reading
     * it before setup throws.
     */
    lateinit var config: AdSlotManagerConfig

    val contentUrl: String
        get() = currentContentUrl

    fun getIsChildStatus(): Boolean {
        return isChild
    }

    /**
     * Either flag alone forces non-personalized ads, e.g. presentNonPersonalizedAds false with
     * isChild true gives true.
     */
    val nonPersonalizedAdsStatus: Boolean
        get() = presentNonPersonalizedAds || isChild

    /**
     * True only when the list is non-empty and every bidder has answerReceived set; for example
     * three bidders with two answers gives false, and an empty list gives false as well.
     */
    private fun allHeaderBidderReady(): Boolean {
        val notReadyBidder = headerBidderList.filter { it.answerReceived.not() }
        return notReadyBidder.isEmpty() && AdSlotManager.headerBidderList.size > 0
    }

    /**
     * Lets each bidder add its data to the slot's adRequest for the configured sizes; callers run
     * this before loadAd so the request already carries it.
     */
    private fun appendHeaderBidderToAdSlot(baseAdSlot: BaseAdSlot) {
        AdLogger.log("appendHeaderBidderToAdSlot with slotId: %s for %s headerbidder", baseAdSlot.slotId, AdSlotManager.headerBidderList.size)
        for (headerBidder in AdSlotManager.headerBidderList) {
            headerBidder.appendToAdCall(baseAdSlot.adRequest, baseAdSlot.adSlotConfig.adSizeConfigs)
        }
    }

    /**
     * The consent check applies to every slot, while the bidder check applies only when the slot
     * waits for bidders; waitForHeaderBidder false with consent given returns true even if no
     * bidder has answered.
     */
    private fun doLoadAdSlot(waitForHeaderBidder: Boolean): Boolean {
        return (!waitForHeaderBidder || allHeaderBidderReady()) && ConsentManager.callAdServer()
    }

    /**
     * Runs after initAllHeaderBidder so the active flags reflect the config, and before
     * requestHeaderBidder so only active bidders are asked for bids.
     */
    private fun filterInActiveHeaderBidder() {
        val filtered = headerBidderList.filter { it.active }
        headerBidderList = Collections.synchronizedList(filtered as MutableList<HeaderBidder>)
        AdLogger.log("Not configured HeaderBidder removed. Active HeaderBidder: %s", headerBidderList.size)
    }

    /**
     * Fills AdaUtil's shared fields; AD_UNIT_ID is later overwritten by setNewPageImpression.
     */
    private fun initAdaUtil(config: AdSlotManagerConfig) {
        AdaUtil.init()
        AdaUtil.AD_UNIT_ID = config.adUnitId
        AdaUtil.APP_PACKAGE_NAME = config.context.packageName
        AdaUtil.APP_NAME =
            config.context.applicationInfo.loadLabel(config.context.packageManager).toString()
    }

    private fun initAllHeaderBidder(config: AdSlotManagerConfig) {
        for (headerBidder in headerBidderList) {
            headerBidder.init(config)
        }
        AdLogger.log("HeaderBidder initialized")
    }

    /**
     * Uses an explicit iterator so a loaded slot can be removed during the walk; slots that still
     * fail stay in place for the next event.
     */
    private fun loadWaitingAdSlots() {
        AdLogger.log("load waiting adSlots")
        val iterator = waitingAdSlots.iterator()
        while (iterator.hasNext()) {
            val baseAdSlot = iterator.next()
            if (doLoadAdSlot(baseAdSlot.adSlotConfig.waitForHeaderBidder)) {
                AdLogger.log("append headerbidder to adslot and loadad. AdSlotId: %s", baseAdSlot.slotId)
                appendHeaderBidderToAdSlot(baseAdSlot)
                baseAdSlot.loadAd()
                activeAdSlots.add(baseAdSlot)
                iterator.remove()
            } else {
                AdLogger.log("adslot with AdSlotId: %s still waiting", baseAdSlot.slotId)
            }
        }
    }

    /**
     * Clearing first ensures the list holds each of the seven bidder objects exactly once.
     */
    private fun registerAllHeaderBidder() {
        headerBidderList.clear()
        headerBidderList.addAll(
            listOf<HeaderBidder>(
                Amazon,
                Contextual,
                Criteo,
                OnePlusX,
                OttoOrbidder,
                Trafficker,
                Yieldlab
            )
        )
    }

    /**
     * Only consent-aware bidders are registered with ConsentManager; this runs before filtering,
     * so inactive bidders stay registered.
     */
    private fun registerPurposeListener() {
        for (headerBidder in headerBidderList) {
            if (headerBidder is HeaderBidderWithConsent) {
                ConsentManager.addPurposeListener(headerBidder as PurposeListener)
            }
        }
    }

    private fun requestHeaderBidder() {
        for (headerBidder in headerBidderList) {
            headerBidder.evaluateRequest()
        }
    }

    /**
     * Listeners added after setup miss onInitialised, because setup sends it only once.
     */
    override fun addListener(listener: AdaAdsListener) {
        adaAdsListener.add(listener)
    }

    @Throws(NotInitialisedException::class)
    override fun createAutonativeAdSlot(
        context: Context,
        config: AutonativeConfig,
        view: View
    ): AutonativeAdSlot {
        AdLogger.log("createAutonativeAdSlot called")
        if (!initialized) throw NotInitialisedException()
        // Autonative slots are always loaded right away, whatever the config says.
        val autonativeAdSlot = AutonativeAdSlot(context, config, view)
        this.loadAdSlot(autonativeAdSlot)
        return autonativeAdSlot
    }

    @Throws(NotInitialisedException::class)
    override fun createBannerAdSlot(
        context: Context,
        config: AdSlotConfig
    ): BannerAdSlot {
        AdLogger.log("createBannerAdSlot called")
        if (!initialized) throw NotInitialisedException()
        val bannerAdSlot = BannerAdSlot(context, config)
        AdLogger.log("new BannerAdSlot created with slotId: %s", bannerAdSlot.slotId)
        // With load off, the slot is returned unloaded and the caller has to pass it to loadAdSlot
        // later.
        if (config.load) {
            this.loadAdSlot(bannerAdSlot)
        }
        return bannerAdSlot
    }

    /**
     * Performs the same initialisation check as the other create methods and always passes the new
     * slot to loadAdSlot; preLoad goes to the slot unchanged.
     */
    override fun createInterstitialAdSlot(
        context: Context,
        config: InterstitialConfig,
        preLoad: Boolean
    ): InterstitialAdSlot {
        AdLogger.log("createInterstitialAdSlot called")
        if (!initialized) throw NotInitialisedException()
        val interstitialAdSlot = InterstitialAdSlot(context, config, preLoad)
        this.loadAdSlot(interstitialAdSlot)
        AdLogger.log("new InterstitialAdSlot created with slotId: %s", interstitialAdSlot.slotId)
        return interstitialAdSlot
    }

    override fun enableConsentManager() {
        ConsentManager.enable()
    }

    /**
     * Builds a WebView with the ad view's context and layout params, runs JavaScript, opens tapped
     * links through an ACTION_VIEW intent and posts it with the ad view on the EventBus; a null
     * html is sent as an empty string.
     */
    fun handOverAdView(adView: AdManagerAdView, html: String?) {
        val webView = WebView(adView.context)
        webView.layoutParams = adView.layoutParams
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from navigating by itself, so a link opens only
            // through the activity context.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val i = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
                currentActivityContext?.startActivity(i)
                return true
            }
        }
        // consume move events so the web view does not scroll
        webView.setOnTouchListener { _, motionEvent -> motionEvent.action == MotionEvent.ACTION_MOVE }
        EventBus.getDefault().post(
            HandOverAdViewEvent(
                adView,
                html ?: "",
                webView
            )
        )
    }

    /**
     * Either loads the slot now or parks it in waitingAdSlots; there is no duplicate check, so
     * passing the same slot twice adds it twice.
     */
    override fun loadAdSlot(slot: BaseAdSlot) {
        AdLogger.log("loadAdSlot for slotId: %s - waitForHeaderBidder: %s", slot.slotId, slot.adSlotConfig.waitForHeaderBidder)
        if (doLoadAdSlot(slot.adSlotConfig.waitForHeaderBidder)) {
            AdLogger.log("append hb to adslot and call loadAd")
            appendHeaderBidderToAdSlot(slot)
            slot.loadAd()
            activeAdSlots.add(slot)
        } else {
            AdLogger.log("headerbidder not rdy yet - add adSlot to waitingList")
            waitingAdSlots.add(slot)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdServerConsentEvent(event: AdServerConsentEvent) {
        AdLogger.log("adServerConsentEvent received. consentGiven: %s", event.consentGiven)
        // Only granted consent triggers a retry; a refusal leaves slots that are already loaded
        // untouched.
        if (event.consentGiven) {
            loadWaitingAdSlots()
        }
    }

    // receive own androidId if in testMode and set device as test device so test ads are delivered by google
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onAndroidIdEvent(event: AndroidIdEvent) {
        // Runs on a background thread and depends on the config set in setup.
        if (config.getTestMode()) {
            // The hashed ID becomes the only test device, replacing any earlier request
            // configuration.
            val testDeviceIds = Arrays.asList(event.androidIdHashed)
            val configuration =
                RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)
            AdLogger.log("device set as testdevice")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeaderBidderReadyEvent(event: HeaderBidderReadyEvent) {
        AdLogger.log("headerBidder ready event for %s", event.headerBidder.getNameOfHeaderBidder())
        // Whether or not every bidder has answered, the waiting slots are retried, because each
        // slot's own waitForHeaderBidder flag decides whether it needs all answers.
        if (allHeaderBidderReady()) {
            AdLogger.log("all headerBidder received answer")
        } else {
            AdLogger.log("not all headerBidder received a answer yet")
            for (headerBidder in headerBidderList) {
                AdLogger.log("%s received answer: %s", headerBidder.getNameOfHeaderBidder(), headerBidder.answerReceived)
            }
        }
        loadWaitingAdSlots()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurposeMapEvent(event: PurposeMapEvent) {
        // Forwards the consent purpose map to every registered listener.
        for (listener in adaAdsListener) {
            listener.onConsentReceived(event.purposeMap)
        }
    }

    /**
     * Reloads without attaching bidder data again and without checking consent.
     */
    override fun reloadAdSlot(adSlot: BaseAdSlot) {
        adSlot.reloadAd()
    }

    override fun reloadAds() {
        // Waiting slots are not touched here; they load only through loadWaitingAdSlots.
        for (baseAdSlot in activeAdSlots) {
            baseAdSlot.reloadAd()
        }
    }

    override fun reloadHeaderBidder() {
        // Asks for fresh bids; waiting slots are retried as the ready events arrive.
        requestHeaderBidder()
    }

    override fun setContentUrl(contentUrl: String) {
        AdLogger.log("setContentUrl called")
        // Stored even before setup, but receivers exist only after setup, so earlier URLs are not
        // forwarded.
        currentContentUrl = contentUrl
        for (contentUrlReceiver in contentUrlReceiverList) {
            contentUrlReceiver.setContentUrl(contentUrl)
        }
    }

    override fun setIsChild(isChild: Boolean) {
        // Changes nonPersonalizedAdsStatus; it suppresses Android ID retrieval only if set before
        // the first setup.
        this.isChild = isChild
        AdLogger.log("setIsChild to: %s", isChild)
    }

    /**
     * Order matters: ad unit, consent refresh, activity, then dropping both slot lists before
     * requesting new bids. Dropped slots are forgotten, not unloaded.
     */
    override fun setNewPageImpression(adUnit: String, activityContext: Context) {
        AdLogger.log("setNewPageImpression called")
        AdaUtil.AD_UNIT_ID = adUnit
        if (ConsentManager.isEnabled()) {
            ConsentManager.populateConsentState()
        }
        currentActivityContext = activityContext
        waitingAdSlots.clear()
        activeAdSlots.clear()
        requestHeaderBidder()
    }

    override fun setNonPersonalizedAdsStatus(
        presentNonPersonalizedAds: Boolean,
        isChild: Boolean
    ) {
        this.presentNonPersonalizedAds = presentNonPersonalizedAds
        this.isChild = isChild
        AdLogger.log("setNonPersonalizedAdsStatus to presentNonPersonalizedAds: %s, isChild: %s", this.presentNonPersonalizedAds, isChild)
    }

    /**
     * config is replaced on every call, but the init steps run once. initialized is set before
     * listeners are told, so they can create slots from onInitialised.
     */
    override fun setup(config: AdSlotManagerConfig) {
        AdSlotManager.config = config
        if (!initialized) {
            AdLogger.log("setup called for first time")
            MobileAds.initialize(config.context)
            initAdaUtil(config)
            EventBus.getDefault().register(AdSlotManager)
            AdaNetworkClient.setUp(config.context)
            ConsentManager.init(config.context)
            val onePlusX = OnePlusX
            onePlusX.setContentUrl(config.contentUrl)
            // For child users the Android ID is not retrieved, so no test device gets set.
            if (!isChild) {
                AndroidIdRetriever.execute(config.context)
            }
            contentUrlReceiverList.addAll(listOf<ContentUrlReceiver>(onePlusX, Contextual))
            registerAllHeaderBidder()
            registerPurposeListener()
            initAllHeaderBidder(config)
            filterInActiveHeaderBidder()
            requestHeaderBidder()
            initialized = true
            for (listener in adaAdsListener) {
                listener.onInitialised()
            }
        }
    }
}
