// Stand-in for the Play Billing client's BillingClient (obfuscated form).
package n3;

/** A billing client. */
public abstract class b_2 extends app.support2.BillingClient {
    /** Acknowledges a purchase; the listener gets the result. */
    public abstract void a(Object acknowledgeParams, Object listener);
}
