// Stand-in for the Play Billing client's SubscriptionUpdateParams.Builder.
package m9;

/** Collects the purchase token and replacement mode of a subscription update. */
public final class UpdateConfigBuilder {
    public String purchaseToken;
    public int mode;
}
