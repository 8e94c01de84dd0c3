/*
 * Continuation for PushTagManager.registerRelativePushTags. Its public state, delivery mode,
 * fallback flag, tag list and request state, is not set anywhere in this class.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import push.DeliveryMode;

import java.util.List;

public final class RelativePushTagsRegistrationContinuation extends ContinuationImpl {
    public PushTagsState state;
    public DeliveryMode deliveryMode;
    public boolean fallbackToAutoSubscribe;
    public int label;
    public Object result;
    public List tags;
    public final PushTagManager repository;

    public RelativePushTagsRegistrationContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the three leading arguments, so registerRelativePushTags
        // receives only this object and its fields.
        return this.repository.registerRelativePushTags(null, null, null, this);
    }
}
