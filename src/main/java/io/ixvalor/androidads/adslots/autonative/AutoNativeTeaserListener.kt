/*
 * Callback taking an ad label and a special ad unit string.
 */
package io.ixvalor.androidads.adslots.autonative

interface AutoNativeTeaserListener {
    fun onAutoNativeTeaserIdFound(adLabel: Int, specialAdUnit: String)
}
