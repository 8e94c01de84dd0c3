/*
 * Continuation for RegisterAbsolutePushTagsWorker.doWork that carries only a label and the resume
 * value.
 */
package app.push2;

import de.tordevo.android.app.spon.push.fcm.RegisterAbsolutePushTagsWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterAbsolutePushTagsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RegisterAbsolutePushTagsWorker worker;

    public RegisterAbsolutePushTagsContinuation(RegisterAbsolutePushTagsWorker registerAbsolutePushTagsWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = registerAbsolutePushTagsWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After obj is stored and bit 31 of label is set, doWork receives this object as its
        // continuation.
        return this.worker.doWork(this);
    }
}
