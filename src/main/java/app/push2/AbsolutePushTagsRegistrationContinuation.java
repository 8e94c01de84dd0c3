/*
 * Continuation for PushTagManager.registerAbsolutePushTags. Beside the label and resume value, it
 * carries a delivery mode, a fallback flag and a tag list as public fields.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import push.DeliveryMode;

import java.util.ArrayList;

public final class AbsolutePushTagsRegistrationContinuation extends ContinuationImpl {
    public DeliveryMode deliveryMode;
    public boolean fallbackToAutoSubscribe;
    public int label;
    public Object result;
    public ArrayList tags;
    public final PushTagManager repository;

    public AbsolutePushTagsRegistrationContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for all three leading arguments; only this continuation, with its
        // stored fields, goes back in.
        return this.repository.registerAbsolutePushTags(null, null, null, this);
    }
}
