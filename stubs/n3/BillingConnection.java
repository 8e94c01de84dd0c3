// Stand-in for the Play Billing client's BillingClient as the purchase flow helpers name it.
package n3;

import android.app.Activity;
import app.support2.BillingResponse;

/** A billing client that can open the store's purchase screen. */
public interface BillingConnection {
    /** Opens the purchase screen for the given parameters and returns the outcome. */
    BillingResponse launchBillingFlow(Activity activity, BillingFlowConfig billingFlowParams);
}
