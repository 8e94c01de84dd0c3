/*
 * Each implementation writes its own targeting keys into the shared request builder.
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

interface CustomTargeting {
    fun addCustomTargeting(builder: AdManagerAdRequest.Builder)
}
