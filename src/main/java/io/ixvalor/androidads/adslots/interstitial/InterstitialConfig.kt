/*
 * Interstitial slot config: passes 1 as the first base argument and defaults to preload off on
 * phones.
 */
package io.ixvalor.androidads.adslots.interstitial

import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.DeviceType

@Suppress("unused")
class InterstitialConfig(
    enabled: Boolean,
    preloadEnabled: Boolean = false,
    deviceType: DeviceType = DeviceType.PHONE
) : AdSlotConfig(1, enabled, preloadEnabled, deviceType)
