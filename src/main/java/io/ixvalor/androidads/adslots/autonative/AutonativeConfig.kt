/*
 * Holds an autonative slot's fixed ratio and optional custom browser. teaserId, baseUrl and
 * targetUrl are mutable because the slot overwrites them at runtime. init marks the config as
 * autonative.
 */
package io.ixvalor.androidads.adslots.autonative

import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.DeviceType

class AutonativeConfig(
    id: Int,
    test: Boolean,
    baseUrl: String,
    val ratio: AutonativeRatio,
    val customBrowser: AutonativeBrowser?,
    deviceType: DeviceType = DeviceType.PHONE
) : AdSlotConfig(id, test, false, deviceType) {

    var teaserId: Int = 0
    var baseUrl: String = baseUrl
    var targetUrl: String = ""

    init {
        setAutonative(true)
    }
}
