// Stands in for Amazon's publisher services ad SDK bid request (package v1), which can't be had
// here: it asks no bidding server and is answered "no fill".
package v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A bid request for one or more sizes. */
public final class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public void loadAd(DTBAdCallback callback) {
        if (sizes.isEmpty()) {
            throw new IllegalArgumentException("Give at least one ad size");
        }
        callback.onFailure(new DTBAdError(DTBAdError.ErrorCode.NO_FILL, "no bid: no bidding server in this build"));
    }
}
