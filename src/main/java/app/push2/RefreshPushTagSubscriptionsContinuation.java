/*
 * Continuation for PushTagManager.refreshPushTagSubscriptions that holds only a label and the
 * resume value.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshPushTagSubscriptionsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PushTagManager repository;

    public RefreshPushTagSubscriptionsContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters refreshPushTagSubscriptions with a null first argument, passing this object as
        // the continuation.
        return this.repository.refreshPushTagSubscriptions(null, this);
    }
}
