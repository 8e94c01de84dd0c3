// Stand-in for the Play Billing client's AcknowledgePurchaseParams: which purchase to acknowledge.
package n3;

/**
 * Parameters of one acknowledge call: the token of the purchase to acknowledge.
 */
public final class AcknowledgeParams {
    /** Token of the purchase that is acknowledged. */
    public String purchaseToken;
}
