/*
 * Continuation for CleanupAutoImagesWorker.doWork that keeps the resume value and the label;
 * invokeSuspend re-enters doWork with this same object.
 */
package app.cleanup;

import de.tordevo.android.app.spon.audio.auto.CleanupAutoImagesWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanupAutoImagesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CleanupAutoImagesWorker worker;

    public CleanupAutoImagesContinuation(CleanupAutoImagesWorker cleanupAutoImagesWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = cleanupAutoImagesWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so a label of 2 becomes 0x80000002, which is negative as an int,
        // before control goes back to doWork.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
