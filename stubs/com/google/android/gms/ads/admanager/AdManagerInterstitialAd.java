// Stands in for the mobile ads SDK's Ad Manager interstitial, which can't be had here: none is
// ever loaded.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdDelivery;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A full-screen ad; only {@link #load} makes one. */
public abstract class AdManagerInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /** Requests an interstitial; the callback hears that none was delivered. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            AdManagerInterstitialAdLoadCallback callback) {
        AdDelivery.answer(callback::onAdFailedToLoad);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public abstract void show(Activity activity);
}
