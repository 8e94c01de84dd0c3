/*
 * Adds the content URL stored on AdSlotManager as "content_url_mobile", read when the targeting is
 * applied.
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

import io.ixvalor.androidads.adslots.AdSlotManager

class ContentUrlTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("content_url_mobile", AdSlotManager.contentUrl)
    }
}
