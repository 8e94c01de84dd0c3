// Stand-in for the Play Billing client's BillingFlowParams.
package n3;

import java.util.List;

/** What to buy in one purchase flow: the product entries and, for an upgrade, the subscription to replace. */
public final class BillingFlowConfig {
    public final List productParamsList;
    public final Object subscriptionUpdate;

    public BillingFlowConfig(List productParamsList, Object subscriptionUpdate) {
        this.productParamsList = productParamsList;
        this.subscriptionUpdate = subscriptionUpdate;
    }
}
