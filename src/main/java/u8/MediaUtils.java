/*
 * Picks the price and token of one subscription offer from a product's offers.
 */
package u8;

import app.billing.SheetSettleRunnable;
import java.util.List;
import n3.ProductInfo;

/** Finds the store offer that an offer request names. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Looks up the subscription offer of the product with the given base plan and offer id (an
     * empty offer id means the base plan itself). The result carries the formatted price in
     * {@code behavior}, the offer token in {@code callback}, and {@code posted} is true when the
     * named offer was missing and the base plan's offer was taken instead. Nothing found leaves
     * price and token null.
     */
    public static SheetSettleRunnable resolveOffer(ProductInfo product, String basePlanId, String offerId) {
        // Starts with null price and token and posted false, which is the result when nothing
        // matches.
        SheetSettleRunnable result = new SheetSettleRunnable(null, null, false, 0);
        ProductInfo.SubscriptionOffer basePlanOffer = null;
        // A null offers list skips the search and the fallback, so the result stays empty.
        List offers = product.offers;
        if (offers != null) {
            for (Object entry : offers) {
                ProductInfo.SubscriptionOffer offer = (ProductInfo.SubscriptionOffer) entry;
                // Offers of other base plans are skipped, and a null basePlanId matches nothing.
                if (basePlanId == null || !basePlanId.equals(offer.basePlanId)) {
                    continue;
                }
                // A null or empty offerId marks the base plan's own offer. If several exist, the
                // last one seen is kept for the fallback.
                boolean isBasePlan = offer.offerId == null || offer.offerId.isEmpty();
                if (isBasePlan) {
                    basePlanOffer = offer;
                }
                // With plan "monthly" holding a base offer and "trial": asking for "trial" returns
                // trial. Asking for "" returns the base offer with posted false. Asking for
                // "promo" matches nothing and falls through to the base-plan fallback below.
                boolean wanted = offerId == null || offerId.isEmpty() ? isBasePlan : offerId.equals(offer.offerId);
                if (wanted) {
                    result.behavior = offer.formattedPrice;
                    result.callback = offer.offerToken;
                    return result;
                }
            }
        }
        // Reached only when no offer was wanted. posted true marks the substitution.
        if (basePlanOffer != null) {
            result.behavior = basePlanOffer.formattedPrice;
            result.callback = basePlanOffer.offerToken;
            result.posted = true;
        }
        return result;
    }
}
