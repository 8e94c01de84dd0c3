// Stands in for the mobile ads SDK, which can't be had here; no ads are loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

/** Ads SDK entry point: set-up, request configuration and web views whose pages show ads. */
public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /** Starts the SDK; here there are no ad networks to start. */
    public static void initialize(Context context) {
        Log.d("MobileAds", "initialized for " + context.getPackageName() + " (no ads SDK in this build)");
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Connects the web view's page ads to the SDK; here that is only logged. */
    public static void registerWebView(WebView webView) {
        Log.d("MobileAds", "web view registered: " + webView);
    }
}
