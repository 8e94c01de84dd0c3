// Stand-in for the Play Billing client's QueryProductDetailsParams.
package app.support;

import java.util.List;

/** A product details query: the products set on its builder. */
public final class ProductDetailsQuery {
    public final List productList;

    public ProductDetailsQuery(f9.BillingCallbacks builder) {
        this.productList = builder.productList;
    }
}
