// Stand-in for the ad SDK's ad view host (the frame an ad view is added to).
package ads.client;

import android.view.ViewGroup;

/**
 * Holds the container view that unwrapped ad views are added to.
 */
public class AdViewHost {
    /** The layout that receives the ad view. */
    public final ViewGroup container;

    public AdViewHost(ViewGroup container) {
        this.container = container;
    }
}
