// Stands in for the mobile ads SDK's interstitial load callback, which can't be had here.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/** Hears whether an interstitial was loaded. */
public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
