/*
 * Continuation for RegisterRelativePushTagsWorker.doWork that keeps the label and the resume value
 * across the call.
 */
package app.push2;

import de.tordevo.android.app.spon.push.fcm.RegisterRelativePushTagsWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterRelativePushTagsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RegisterRelativePushTagsWorker worker;

    public RegisterRelativePushTagsContinuation(RegisterRelativePushTagsWorker registerRelativePushTagsWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = registerRelativePushTagsWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit makes any label negative, so 1 becomes 0x80000001 before doWork is
        // re-entered with this object.
        return this.worker.doWork(this);
    }
}
