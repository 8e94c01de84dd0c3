// Stands in for the mobile ads SDK's Ad Manager banner view, which can't be had here: it shows
// no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdDelivery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** A banner view for one ad unit and its allowed sizes. */
public final class AdManagerAdView extends ViewGroup {
    private AdListener adListener;
    private AppEventListener appEventListener;
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener listener) {
        appEventListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    public void setAdSizes(AdSize... sizes) {
        adSizes = sizes.clone();
    }

    /** Requests an ad; the listener hears that none was delivered. */
    public void loadAd(AdManagerAdRequest request) {
        AdDelivery.answer(error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    /**
     * Empty here; the real ad view places its loaded ad child in this call.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
