// Stand-in for the Play Billing client's BillingFlowParams.SubscriptionUpdateParams.
package be;

/** Which subscription a purchase replaces (its purchase token) and how (the replacement mode). */
public final class UpdateConfig {
    public String purchaseToken;
    public int mode;
    public boolean enabled;

    public UpdateConfig(int kind) {
    }
}
