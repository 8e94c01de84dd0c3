package app.jalnetor;

import java.io.Serializable;

/**
 * Serializable offer entry; isSubscription decides whether OfferRequests counts it as a one-time purchase.
 */
public final class OfferRequest implements Serializable {
    public final boolean isSubscription;
    public final String basePlanId;
    public final String offerId;
    public final String productId;

    public OfferRequest(String productId, String basePlanId, String offerId, boolean isSubscription) {
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.isSubscription = isSubscription;
    }
}
