// Stand-in for the Play Billing client's BillingFlowParams.Builder.
package m7;

import be.UpdateConfig;
import java.util.ArrayList;
import n3.BillingFlowConfig;

/** Collects the product entries and the subscription update of a purchase flow. */
public final class FlowConfigBuilder {
    public ArrayList productParamsList;
    public UpdateConfig subscriptionUpdate;

    public FlowConfigBuilder(int kind, boolean unused) {
    }

    /** The flow parameters collected so far. */
    public BillingFlowConfig build() {
        // Builds with no product entries; Play Billing's build() throws then.
        return new BillingFlowConfig(productParamsList, subscriptionUpdate);
    }
}
