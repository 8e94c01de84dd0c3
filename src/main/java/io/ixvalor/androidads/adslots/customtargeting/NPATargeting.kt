/*
 * Applies only when AdSlotManager reports non-personalized ads. In that case it attaches an AdMob
 * extras bundle with npa "1", plus the under-age-of-consent flag for a child. Otherwise the
 * request is left untouched.
 */
package io.ixvalor.androidads.adslots.customtargeting

import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest

import io.ixvalor.androidads.adslots.AdSlotManager

class NPATargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        if (!AdSlotManager.nonPersonalizedAdsStatus) return

        val extras = Bundle()
        extras.putString("npa", "1")

        if (AdSlotManager.getIsChildStatus()) extras.putBoolean("tag_for_under_age_of_consent", true)

        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
    }
}
