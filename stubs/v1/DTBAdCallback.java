// Stands in for Amazon's publisher services ad SDK callback (package v1), which can't be had here.
package v1;

public interface DTBAdCallback {
    void onFailure(DTBAdError error);

    void onSuccess(DTBAdResponse response);
}
