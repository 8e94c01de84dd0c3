// Stands in for the mobile ads SDK's full-screen ad callback, which can't be had here.
package com.google.android.gms.ads;

/** Callbacks of a shown full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
