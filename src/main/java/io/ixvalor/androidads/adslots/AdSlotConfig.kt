/*
 * Holds per-slot ad request settings and the list of ad sizes the slot may request. On
 * construction the content URL is copied from the slot manager and cleared if too long. The
 * built-in size table is then filtered down to the slot's device type, and configs that are not
 * AutonativeConfig also lose the size tagged NOT_AUTONATIVE. Later calls to excludeAdSizes or
 * setAutonative keep shrinking that same mutable list, and getAdManagerAdSizes turns whatever
 * remains into AdSize values.
 */
package io.ixvalor.androidads.adslots

import com.google.android.gms.ads.AdSize
import logging.AdLogger
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.util.AdaUtil

/**
 * deviceType is fixed at construction and decides which table sizes survive init; position and
 * waitForHeaderBidder stay writable afterwards.
 */
open class AdSlotConfig constructor(var position: Int, val isIndexPage: Boolean, var waitForHeaderBidder: Boolean = false, val deviceType: DeviceType = DeviceType.PHONE) {
    private var autonative = false
    val keywords: MutableList<String> = ArrayList()
    var load = true
    /**
     * Read once from AdSlotManager when the slot is built, so later changes there do not reach
     * this config.
     */
    var contentUrl: String = AdSlotManager.contentUrl
        private set
    private var adUnit = AdaUtil.AD_UNIT_ID

    // 200x200 carries NOT_AUTONATIVE and is dropped for non-autonative slots
    val adSizeConfigs: ArrayList<AdSizeConfig> = arrayListOf(
        AdSizeConfig(200, 200, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.NOT_AUTONATIVE)), AdSizeConfig(1, 1, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE)), AdSizeConfig(300, 50, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE)), AdSizeConfig(300, 75, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE)), AdSizeConfig(300, 100, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.THREE_TO_ONE)), AdSizeConfig(300, 150, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE)), AdSizeConfig(300, 250, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE)), AdSizeConfig(300, 600, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.MOBILE_HALFPAGEAD)), AdSizeConfig(320, 50, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE)), AdSizeConfig(320, 75, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE)), AdSizeConfig(320, 100, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.THREE_TO_ONE)), AdSizeConfig(320, 150, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE)), AdSizeConfig(320, 160, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.TWO_TO_ONE)), AdSizeConfig(320, 250, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE)), AdSizeConfig(320, 320, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE)), AdSizeConfig(320, 416, arrayOf<DeviceType>(DeviceType.PHONE), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.RECTANGLE)), AdSizeConfig(728, 90, arrayOf<DeviceType>(DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.LEADERBOARD)), AdSizeConfig(768, 90, arrayOf<DeviceType>(DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.LEADERBOARD)), AdSizeConfig(768, 300, arrayOf<DeviceType>(DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.BILLBOARD)), AdSizeConfig(800, 250, arrayOf<DeviceType>(DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.DESKTOP_BILLBOARD)), AdSizeConfig(1024, 220, arrayOf<DeviceType>(DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.BILLBOARD)), AdSizeConfig(400, 301, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.OUTSTREAM)), AdSizeConfig(300, 300, arrayOf<DeviceType>(DeviceType.PHONE, DeviceType.TABLET), arrayOf<AdSizeGroup>(AdSizeGroup.AUTONATIVE, AdSizeGroup.ONE_TO_ONE))
    )

    val isAutonative: Boolean
        get() = autonative

    init {
        // A URL of 513 or more characters becomes empty rather than being cut down; one of exactly
        // 512 is kept.
        if (contentUrl.length > 512) {
            contentUrl = ""
            AdLogger.warn("content url longer than 512 chars - changed to empty string")
        }
        // Property initializers run before this block, so the full size table exists here; a
        // default PHONE slot keeps 18 of its 23 entries, a TABLET slot keeps 11.
        excludeAdSizesByDeviceType()

        //non autonative lib by default excludes autonative ad sizes
        if (this !is AutonativeConfig) {
            // The check sees the runtime class, so AutonativeConfig instances keep 200x200 here; a
            // default phone slot of any other class ends with 17 sizes.
            excludeAdSizes(arrayOf(AdSizeGroup.NOT_AUTONATIVE))
        }
    }

    private fun excludeAdSizesByDeviceType() {
        // Removal goes through the iterator so the list can shrink while it is walked.
        val it = adSizeConfigs.iterator()
        while (it.hasNext()) {
            val adSizeConfig = it.next()
            if (!adSizeConfig.deviceTypes.contains(deviceType)) {
                it.remove();
            }
        }
    }

    fun setAdUnit(adUnit: String) {
        // On an invalid value the previous unit, initially AdaUtil.AD_UNIT_ID, stays in place and
        // only an error is logged.
        if (AdaUtil.isValidAdUnit(adUnit)) {
            this.adUnit = adUnit
        } else {
            AdLogger.error("not a valid AdUnit supplied")
        }
    }

    fun getAdUnit(): String {
        return adUnit
    }

    fun addKeywords(vararg keywords: String) {
        // Appends in order; duplicates are kept.
        this.keywords.addAll(keywords)
    }

    fun excludeAdSizes(adSizeGroups: Array<AdSizeGroup>) {
        val it = adSizeConfigs.iterator()
        while (it.hasNext()) {
            val adSizeConfig = it.next()
            for (adSizeGroup in adSizeGroups) {
                // A size with null excludeGroups is never removed; one matching any requested
                // group is. The break stops a second remove on the same element, which the
                // iterator would reject.
                val excludeSizeGroup = adSizeConfig.excludeGroups != null && adSizeConfig.excludeGroups.contains(adSizeGroup)
                if (excludeSizeGroup) {
                    it.remove()
                    break
                }
            }
        }
    }

    fun getAdManagerAdSizes(): Array<AdSize> {
        val tmp = ArrayList<AdSize>()

        // Keeps list order; an empty list yields an empty array.
        for (adSizeConfig in adSizeConfigs) {
            tmp.add(AdSize(adSizeConfig.width, adSizeConfig.height))
        }
        return tmp.toTypedArray()
    }

    protected fun setAutonative(autonative: Boolean) {
        this.autonative = autonative
        if (autonative) {
            // Every table size except 200x200 carries AUTONATIVE, so only that one can remain;
            // passing false changes the flag but restores nothing.
            excludeAdSizes(arrayOf(AdSizeGroup.AUTONATIVE))
        }
    }
}
