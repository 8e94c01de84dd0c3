/*
 * Event that hands over an ad view with its web view and info text.
 */
package io.ixvalor.androidads.events

import android.webkit.WebView
import com.google.android.gms.ads.admanager.AdManagerAdView

data class HandOverAdViewEvent(
	val adView: AdManagerAdView,
	val info: String,
	val webView: WebView
)
