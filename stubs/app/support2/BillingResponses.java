// Stand-in for the Play Billing client's table of predefined BillingResults.
package app.support2;

/** Predefined billing results. */
public final class BillingResponses {
    /** The OK result. */
    public static final BillingResponse defaultResponse = new BillingResponse(0, "");
    /** No connection to the billing service. */
    public static final BillingResponse serviceDisconnected = new BillingResponse(-1, "Service connection is disconnected.");

    private BillingResponses() {
    }
}
