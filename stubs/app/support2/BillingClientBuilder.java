// Stand-in for the Play Billing client's BillingClient.Builder.
package app.support2;

import android.content.Context;
import app.billing.BillingTaskHandler;
import app.core.PendingPurchasesOptions;

/** Settings of a billing client before it is built. */
public final class BillingClientBuilder {
    public final Context context;
    public PendingPurchasesOptions pendingPurchasesOptions;
    public boolean enableAutoReconnect;
    public BillingTaskHandler listener;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    /** The extended client is for alternative billing, which the app does not use. */
    public boolean useExtendedClient() {
        return false;
    }
}
