/*
 * Holds the options that AdSlotManager.setup and the bidders read: context and ad unit are
 * required, and the bidder settings are filled through setters that return this same instance so
 * the calls can be chained.
 */
package io.ixvalor.androidads.adslots

import android.app.Application
import android.content.Context

class AdSlotManagerConfig(val context: Context, val adUnitId: String) {
    /**
     * Null until setCriteo is called.
     */
    var criteoApplication: Application? = null
        private set
    private var testModeEnabled = false
    var contentUrl = ""
        private set
    var criteoAdUnit = ""
        private set
    /**
     * setYieldlab stores the caller's map itself, so later changes by the caller show up here.
     */
    var yieldlabKeyValues: HashMap<String, String> = HashMap()
        private set
    var amazonSlotId = ""
        private set
    var amazonAppId = ""
        private set
    var ottoOrbidderPlacementId = ""
        private set

    /**
     * Read by AdSlotManager when the Android ID event arrives, to decide whether to register the
     * device for test ads.
     */
    fun getTestMode(): Boolean {
        return testModeEnabled
    }

    fun setAmazon(appId: String, slotId: String): AdSlotManagerConfig {
        this.amazonAppId = appId
        this.amazonSlotId = slotId
        return this
    }

    fun setCriteo(criteoAdUnitId: String, application: Application): AdSlotManagerConfig {
        criteoAdUnit = criteoAdUnitId
        criteoApplication = application
        return this
    }

    fun setOttoOrbidder(placementId: String): AdSlotManagerConfig {
        ottoOrbidderPlacementId = placementId
        return this
    }

    fun setTestMode(testModeEnabled: Boolean): AdSlotManagerConfig {
        this.testModeEnabled = testModeEnabled
        return this
    }

    fun setYieldlab(yieldlabKeyValues: HashMap<String, String>): AdSlotManagerConfig {
        this.yieldlabKeyValues = yieldlabKeyValues
        return this
    }
}
