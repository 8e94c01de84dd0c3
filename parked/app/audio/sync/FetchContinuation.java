package app.audio.sync;

import java.util.List;

import qf.c_2;

/**
 * Continuation for updateAndSchedule; label carries the resume point, and its sign bit marks a
 * resumed call.
 */
public final class FetchContinuation extends c_2 {

    public Object result;

    public int label;

    public String url;

    public List trackIds;

    public List tracks;

    public boolean failed;

    public boolean loaded;

    public FetchContinuation(DelayedUpdateTask repository, c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Arguments are passed as null or false because the real values are restored from this
        // continuation's fields.
        return this.repository.updateAndSchedule((String) null, false, (List) null, (List) null, this);
    }

    public final DelayedUpdateTask repository;

}
