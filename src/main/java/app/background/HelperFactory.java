/*
 * Initializer for lazy values that builds a new billing helper each time invoke() runs, choosing
 * the helper class by kind.
 */
package app.background;

import app.billing.LocalizedPricesHelper;
import app.billing.OffersEligibilityHelper;
import app.billing.PurchaseLazyHolder;
import app.billing.QueryPurchasesHelper;
import app.billing.UpdatePurchasesHelper;

/**
 * Creates one billing helper for a lazy value: 5 the purchase helpers, 6 the purchase updater,
 * 7 the localized prices helper, 8 the offer eligibility helper, 9 the purchases query helper.
 */
public final class HelperFactory implements yf.a_2 {
    public final int kind;

    public HelperFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only 5 to 8 are matched; every other kind, 9 or not, builds a QueryPurchasesHelper.
        switch (kind) {
            case 5:
                return new PurchaseLazyHolder();
            case 6:
                return new UpdatePurchasesHelper();
            case 7:
                return new LocalizedPricesHelper();
            case 8:
                return new OffersEligibilityHelper();
            default:
                return new QueryPurchasesHelper();
        }
    }
}
