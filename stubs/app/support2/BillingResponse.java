// Stand-in for the Play Billing client's BillingResult.
package app.support2;

/** Outcome of a billing call: a response code (0 = OK) and a debug message. */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
