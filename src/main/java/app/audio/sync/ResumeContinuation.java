/*
 * Continuation object for AudioDownloadScheduler.resetPendingState. It stores the outcome and a
 * state label, and invokeSuspend resumes the call by passing itself back into that method as the
 * only argument.
 */
package app.audio.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public Object result;

    public int resumeLabel;

    public ResumeContinuation(AudioDownloadScheduler repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.repository.resetPendingState(this);
    }

    public final AudioDownloadScheduler repository;

}
