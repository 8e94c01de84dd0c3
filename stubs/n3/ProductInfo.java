// Stand-in for the Play Billing client's ProductDetails.
package n3;

import java.util.List;

/** Details of one store product; the stand-in client never returns any. */
public final class ProductInfo {
    public final String productId;
    public final String productType;
    /** The product's subscription offers, each a {@link SubscriptionOffer}. */
    public final List offers;

    public ProductInfo(String productId, String productType, List offers) {
        this.productId = productId;
        this.productType = productType;
        this.offers = offers;
    }

    /**
     * The one-time purchase offer of an "inapp" product. This stand-in keeps only subscription
     * offers, so there is none.
     */
    public SubscriptionOffer getOfferDetails() {
        return null;
    }

    /** One subscription offer: base plan, optional offer id, its token and its formatted price. */
    public static final class SubscriptionOffer {
        public final String basePlanId;
        public final String offerId;
        public final String offerToken;
        public final String formattedPrice;

        public SubscriptionOffer(String basePlanId, String offerId, String offerToken, String formattedPrice) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.formattedPrice = formattedPrice;
        }
    }
}
