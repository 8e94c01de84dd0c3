// Stands in for the mobile ads SDK, which can't be had here; no ads are loaded.
package com.google.android.gms.ads;

import android.util.Log;
import android.webkit.WebView;

/** Ads SDK entry point; registering a web view for in-page ads does nothing here. */
public final class MobileAds {
    private MobileAds() {
    }

    /** Would connect the web view's page ads to the SDK; only logged here. */
    public static void registerWebView(WebView webView) {
        Log.d("MobileAds", "web view not registered: no ads SDK in this build");
    }
}
