/*
 * Continuation for RefreshPushTagsWorker.doWork, keeping the label and the resume value between
 * calls.
 */
package app.push2;

import de.tordevo.android.app.spon.push.fcm.RefreshPushTagsWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshPushTagsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RefreshPushTagsWorker worker;

    public RefreshPushTagsContinuation(RefreshPushTagsWorker refreshPushTagsWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = refreshPushTagsWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Records obj, sets the label's sign bit and calls doWork again with this same
        // continuation.
        return this.worker.doWork(this);
    }
}
