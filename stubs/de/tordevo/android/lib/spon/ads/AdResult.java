// Stand-in for the app's ad requester's answer (see AdRequester): the content unit and its ad
// view, null when there is no ad.
package de.tordevo.android.lib.spon.ads;

import com.velrolia.android.sdk.AditionView;

public class AdResult {
    public final String contentUnitId;
    public final AditionView adView;

    public AdResult(String contentUnitId, AditionView adView) {
        this.contentUnitId = contentUnitId;
        this.adView = adView;
    }
}
