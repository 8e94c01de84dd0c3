/*
 * Adds the app's package name as "bundle_id" and its app name as "app_name", both read from
 * AdaUtil.
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

import io.ixvalor.androidads.util.AdaUtil

class AppTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("bundle_id", AdaUtil.APP_PACKAGE_NAME)
        builder.addCustomTargeting("app_name", AdaUtil.APP_NAME)
    }
}
