package app.billing;

public final class SecondaryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public Object result;
    public final QueryPurchasesHelper owner;
    public int label;

    public SecondaryContinuation(QueryPurchasesHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed result and sets the sign bit of label before re-entering
        // queryPurchasesSafely with this same continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryPurchasesSafely(null, null, null, this);
    }
}
