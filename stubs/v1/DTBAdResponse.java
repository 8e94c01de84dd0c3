// Stands in for Amazon's publisher services ad SDK bid response (package v1), which can't be had here.
package v1;

import java.util.List;
import java.util.Map;

/** A bid: the custom targeting parameters to add to the ad server request. */
public final class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }
}
