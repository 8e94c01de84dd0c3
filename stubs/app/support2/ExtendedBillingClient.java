// Stand-in for the Play Billing client's variant for alternative billing; same answers as PlayBillingClient.
package app.support2;

import android.content.Context;
import app.billing.BillingTaskHandler;
import app.core.PendingPurchasesOptions;

/** Billing client variant built when the builder asks for the extended client. */
public final class ExtendedBillingClient extends PlayBillingClient {
    public ExtendedBillingClient(PendingPurchasesOptions options, Context context, BillingTaskHandler purchasesListener, BillingClientBuilder builder) {
        super(options, context, purchasesListener, builder);
    }

    public ExtendedBillingClient(PendingPurchasesOptions options, Context context, BillingClientBuilder builder) {
        super(options, context, builder);
    }
}
