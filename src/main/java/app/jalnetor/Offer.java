package app.jalnetor;

/** A store offer the web content asks to buy: product, its kind, base plan and optional offer id. */
public final class Offer {
    public final String productId;
    public final boolean isSubscription;
    public final String basePlanId;
    public final String offerId;

    public Offer(String productId, boolean isSubscription, String basePlanId, String offerId) {
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
    }
}
