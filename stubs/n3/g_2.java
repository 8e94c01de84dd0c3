// Stand-in for the Play Billing client's BillingResult (obfuscated form).
package n3;

/** Outcome of a billing call: {@link #a} the response code (0 = OK), {@link #c} a debug message. */
public final class g_2 {
    public final int a;
    public final String c;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
