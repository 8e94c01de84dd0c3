/*
 * Tags the request with AdaUtil.LIBRARY_VERSION under "adalibversion".
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

import io.ixvalor.androidads.util.AdaUtil

class VersionTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("adalibversion", AdaUtil.LIBRARY_VERSION)
    }
}
