// Stand-in for the billing library's shared result constants.
package billing;

/**
 * Shared billing results.
 */
public final class BillingResults {
    /** The service did not answer in time (response code -3). */
    public static final BillingStatus timedOut = new BillingStatus(-3, "Timed out waiting for the billing service.");

    private BillingResults() {
    }
}
