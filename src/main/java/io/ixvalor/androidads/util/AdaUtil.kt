/*
 * Holds process-wide ad settings as static companion members, rejects an ad unit ID at assignment
 * unless it passes the substring check, and loads URLs into hidden, script-enabled WebViews.
 */
package io.ixvalor.androidads.util

import android.view.View
import android.webkit.WebView

import logging.AdLogger

class AdaUtil {

    companion object {
        @JvmStatic
        var AD_UNIT_ID = ""
            set(value) {
                // An invalid value only logs an error and keeps the previous ID in place.
                if (isValidAdUnit(value))
                    field = value
                else
                    AdLogger.error("not a valid AdUnit supplied")
            }

        @JvmStatic
        val autonativeBaseUrl = ""

        fun init() {}

        fun isValidAdUnit(adUnit: String): Boolean {
            val valid = adUnit.contains("/6032") ||
                    adUnit.contains("/6499")
            return valid
        }

        // recomputed on every access
        val correlator: Int
            /**
             * toInt keeps the low 32 bits of the millisecond clock, so the value can be negative
             * and differs between calls.
             */
            @JvmStatic get() = System.currentTimeMillis().toInt()

        @JvmStatic
        var APP_PACKAGE_NAME: String = ""
        @JvmStatic
        var APP_NAME: String = ""
        @JvmStatic
        var LIBRARY_VERSION = "1.2.7"

        @JvmStatic
        fun loadInvisibleWebView(webView: WebView, url: String) {
            webView.settings.javaScriptEnabled = true
            webView.visibility = View.INVISIBLE
            webView.loadUrl(url)
        }
    }
}
