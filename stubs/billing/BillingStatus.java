// Stand-in for the billing library's result record (response code and debug message).
package billing;

/**
 * Outcome of a billing call: a response code and a debug message.
 */
public final class BillingStatus {
    public final int responseCode;
    public final String debugMessage;

    public BillingStatus(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
