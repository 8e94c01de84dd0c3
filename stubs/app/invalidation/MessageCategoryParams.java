// Stand-in for the Play Billing client's InAppMessageParams builder.
package app.invalidation;

/** Parameters of an in-app messages request; kind is the builder variant. */
public final class MessageCategoryParams {
    public final int kind;

    public MessageCategoryParams(int kind) {
        this.kind = kind;
    }
}
