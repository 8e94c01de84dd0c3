/*
 * Continuation object for AudioRequestCache.loadAudioRequest. It holds that call's outcome and
 * state label, and invokeSuspend resumes the call by handing itself back into that method.
 */
package app.audio.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {

    public Object result;

    public int resumeLabel;

    public WaitContinuation(AudioRequestCache repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.repository.loadAudioRequest(this);
    }

    public final AudioRequestCache repository;

}
