// Stand-in for the billing library's subscription offer details.
package app.support2;

import pricing.OfferGroup;

/**
 * One subscription offer: its base plan, its offer id (null for the base plan itself), the token
 * to buy it with, and its pricing phases.
 */
public class OfferDetail {
    public final String basePlanId;
    public final String offerId;
    public final String offerToken;
    public final OfferGroup offerGroup;

    public OfferDetail(String basePlanId, String offerId, String offerToken, OfferGroup offerGroup) {
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.offerGroup = offerGroup;
    }
}
