/*
 * Joins the keywords with commas under "kw": ["a","b"] becomes "a,b", and an empty list gives "".
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

class KeywordTargeting(private val keywords: List<String>) : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("kw", keywords.joinToString(","))
    }
}
