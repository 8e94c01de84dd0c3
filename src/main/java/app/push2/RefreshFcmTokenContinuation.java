/*
 * Continuation for RefreshFcmTokenWorker.doWork that keeps the resume value and label;
 * invokeSuspend hands itself back to doWork.
 */
package app.push2;

import de.tordevo.android.app.spon.push.fcm.RefreshFcmTokenWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshFcmTokenContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RefreshFcmTokenWorker worker;

    public RefreshFcmTokenContinuation(RefreshFcmTokenWorker refreshFcmTokenWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = refreshFcmTokenWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The stored result and the label with its top bit set travel back into doWork with this
        // object.
        return this.worker.doWork(this);
    }
}
