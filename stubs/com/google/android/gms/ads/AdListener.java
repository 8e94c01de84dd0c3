// Stands in for the mobile ads SDK's ad view listener, which can't be had here.
package com.google.android.gms.ads;

/** Callbacks of an ad view; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
