// Stand-in for the app's ad requester (the Adition ad server's request for a content unit, which
// can't be had here): every request is answered with no ad, on the main thread, as the ad server
// answers an unfilled content unit.
package de.tordevo.android.lib.spon.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdRequester {

    /** Hears the answer to a request. */
    public interface AdListener {
        void onAdLoaded(AdResult result);
    }

    private final Activity activity;

    public AdRequester(Activity activity) {
        this.activity = activity;
    }

    public void request(final AdListener listener, final String contentUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdResult(contentUnitId, null));
            }
        });
    }
}
