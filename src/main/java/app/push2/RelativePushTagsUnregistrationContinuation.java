/*
 * Continuation for PushTagManager.unregisterRelativePushTags, holding a request state, delivery
 * mode, fallback flag and tag list next to the label and resume value.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import push.DeliveryMode;

import java.util.List;

public final class RelativePushTagsUnregistrationContinuation extends ContinuationImpl {
    public PushTagsState state;
    public DeliveryMode deliveryMode;
    public boolean fallbackToAutoSubscribe;
    public int label;
    public Object result;
    public List tags;
    public final PushTagManager repository;

    public RelativePushTagsUnregistrationContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three leading arguments are null on re-entry; only this continuation is handed to
        // unregisterRelativePushTags.
        return this.repository.unregisterRelativePushTags(null, null, null, this);
    }
}
