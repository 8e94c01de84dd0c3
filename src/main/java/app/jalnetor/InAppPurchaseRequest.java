package app.jalnetor;

import java.io.Serializable;
import java.util.UUID;

/**
 * Serializable purchase request: product, base plan, offer, subscription flag and target URL.
 */
public final class InAppPurchaseRequest implements Serializable {
    public final String targetUrl;
    public final String basePlanId;
    public final boolean isSubscription;
    public final String offerId;
    public final String productId;
    /** Names this request in the page's redirect after the purchase (iapTrackingId). */
    public final String trackingId = UUID.randomUUID().toString();

    public InAppPurchaseRequest(String productId, String basePlanId, String offerId, boolean isSubscription, String targetUrl) {
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.isSubscription = isSubscription;
        this.targetUrl = targetUrl;
    }
}
