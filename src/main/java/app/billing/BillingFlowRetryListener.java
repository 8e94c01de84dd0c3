/*
 * Dialog click listener that retries a billing flow with the activity, client, parameters and
 * product id it was created with. The BillingRequest is a bound reference. onClick casts the
 * reference's receiver to BillingFlowHelper and calls launchBillingFlow directly. The which
 * argument is ignored, so any button wired to this listener retries the flow.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import n3.BillingConnection;
import n3.BillingFlowConfig;
import zf.BoundReference;

public final class BillingFlowRetryListener implements DialogInterface.OnClickListener {
    /**
     * Its receiver must be a BillingFlowHelper, or the cast in onClick throws ClassCastException.
     */
    public final BillingRequest billingRequest;
    public final MainContentActivity mainContentActivity;
    public final BillingConnection billingClient;
    public final BillingFlowConfig billingFlowParams;
    public final String productId;

    public BillingFlowRetryListener(BillingRequest billingRequest, MainContentActivity mainContentActivity, BillingConnection billingClient, BillingFlowConfig billingFlowParams, String productId) {
        this.billingRequest = billingRequest;
        this.mainContentActivity = mainContentActivity;
        this.billingClient = billingClient;
        this.billingFlowParams = billingFlowParams;
        this.productId = productId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BoundReference reference = this.billingRequest;
        reference.getClass();
        // The activity is passed to launchBillingFlow, which also shows the error dialog on it if
        // the retry fails again.
        Activity activity = (Activity) this.mainContentActivity;
        BillingConnection billingClient = this.billingClient;
        BillingFlowConfig billingFlowParams = this.billingFlowParams;
        String productId = this.productId;
        // Each captured value is null-checked through getClass, so a null throws
        // NullPointerException before any launch starts.
        activity.getClass();
        billingClient.getClass();
        billingFlowParams.getClass();
        productId.getClass();
        ((BillingFlowHelper) reference.receiver).launchBillingFlow(activity, billingClient, billingFlowParams, productId);
    }
}
