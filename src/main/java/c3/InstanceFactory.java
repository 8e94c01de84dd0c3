/*
 * Builds a new billing helper on every invoke, chosen by kind.
 */
package c3;

import app.billing.BillingErrorHelper;
import app.billing.OfferTokenRequestFactory;
import app.billing.ProductQueryBuilder;

/**
 * Creates a billing helper's lazy value: 10 the offer token request factory (BillingFlowHelper's
 * lazyInstance), 11 the error dialog helper (its billingErrorHelper); any other kind (18 and 19)
 * the product query builder.
 */
public final class InstanceFactory implements yf.a_2 {
    /**
     * Fixed at construction, so one factory always builds the same type.
     */
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 10) {
            return new OfferTokenRequestFactory();
        }
        if (kind == 11) {
            return new BillingErrorHelper();
        }
        // Only 10 and 11 are tested; every other kind, not just 18 and 19, returns a
        // ProductQueryBuilder.
        return new ProductQueryBuilder();
    }
}
