/*
 * Continuation for PushTagManager.relocatePushTagSubscriptions. Its public fields hold two tokens,
 * a tag list, a timestamp and a fallback flag, alongside the label and resume value.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class RelocatePushTagSubscriptionsContinuation extends ContinuationImpl {
    public boolean fallbackToAutoSubscribe;
    public int label;
    public Object result;
    public final PushTagManager repository;
    public ArrayList tags;
    public long timestamp;
    public String token;
    public String previousToken;

    public RelocatePushTagSubscriptionsContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls relocatePushTagSubscriptions again with nulls for its first two arguments and this
        // object as the continuation.
        return this.repository.relocatePushTagSubscriptions(null, null, this);
    }
}
