// Stand-in for the Play Billing client's PendingPurchasesParams.
package app.core;

/** Which pending purchases the client supports; kind is the builder variant used. */
public final class PendingPurchasesOptions {
    public final int kind;

    public PendingPurchasesOptions(int kind) {
        this.kind = kind;
    }
}
