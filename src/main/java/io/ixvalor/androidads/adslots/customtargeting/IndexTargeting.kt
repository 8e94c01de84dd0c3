/*
 * Sends "ind" as the string "yes" or "no", not as a boolean value.
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

class IndexTargeting(val isIndexPage: Boolean) : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("ind", if (isIndexPage) "yes" else "no")
    }
}
