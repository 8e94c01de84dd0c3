// Stand-in for the Play Billing client's BillingFlowParams.ProductDetailsParams.
package n3;

import ma.DataPair;

/** One product of a purchase flow: its details and the offer token to buy it with. */
public final class ProductParams {
    public final ProductInfo productDetails;
    public final String offerToken;

    /** Takes the details (first) and offer token (second) collected in the pair. */
    public ProductParams(DataPair builder) {
        // Unlike Play Billing, null product details pass unchecked.
        this.productDetails = (ProductInfo) builder.first;
        this.offerToken = (String) builder.second;
    }
}
