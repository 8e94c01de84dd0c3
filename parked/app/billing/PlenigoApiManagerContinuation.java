/*
 * Coroutine state saved across a suspension of the manager's S call: productId, purchase,
 * iterator, label and result.
 */
package app.billing;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlenigoApiManagerContinuation extends ContinuationImpl {
    public String productId;
    public final android.support.v4.media.session.s_2 manager;
    public IapPurchase purchase;
    public Iterator iterator;
    public int label;
    public Object result;
    public int resultState;

    public PlenigoApiManagerContinuation(android.support.v4.media.session.s_2 manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets resultState's sign bit, then calls S again with null for both other arguments.
        this.resultState |= -2147483648;
        return this.manager.S(null, null, this);
    }
}
