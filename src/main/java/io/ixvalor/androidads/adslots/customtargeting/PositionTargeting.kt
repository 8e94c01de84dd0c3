/*
 * Sends the position as decimal text under "pos"; 2 becomes "2".
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

class PositionTargeting(private val position: Int) : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("pos", position.toString())
    }
}
