/*
 * One ad size, the device types it serves, and groups whose exclusion removes it.
 */
package io.ixvalor.androidads.adslots

data class AdSizeConfig(
    val width: Int,
    val height: Int,
    val deviceTypes: Array<DeviceType>,
    val excludeGroups: Array<AdSizeGroup>?
)
