/*
 * Continuation for CleanupAutoImagesWorker.isCompleteDeletionDue, holding a label, the resume
 * value and a timestamp field that nothing in this class sets.
 */
package app.cleanup;

import de.tordevo.android.app.spon.audio.auto.CleanupAutoImagesWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanupAutoImagesSizeContinuation extends ContinuationImpl {
    public int label;
    public long timestamp;
    public Object result;
    public final CleanupAutoImagesWorker worker;

    public CleanupAutoImagesSizeContinuation(CleanupAutoImagesWorker cleanupAutoImagesWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = cleanupAutoImagesWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes by storing obj, setting label's top bit and calling isCompleteDeletionDue again
        // with this same object.
        return this.worker.isCompleteDeletionDue(this);
    }
}
