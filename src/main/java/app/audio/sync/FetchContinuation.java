/*
 * Continuation object for AudioDownloadScheduler.updateAndSchedule. It stores the outcome, a state
 * label and the values saved between suspension points, and invokeSuspend re-enters that method to
 * continue the call.
 */
package app.audio.sync;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public String url;

    public List trackIds;

    public List tracks;

    public boolean failed;

    public boolean loaded;

    public FetchContinuation(AudioDownloadScheduler repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Every argument here is null or false, so the rest of the call can only get its state
        // from this object's fields.
        return this.repository.updateAndSchedule((List) null, false, (List) null, (String) null, this);
    }

    public final AudioDownloadScheduler repository;

}
