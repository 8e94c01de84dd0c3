/*
 * Base builder holding the worker class and a WorkSpec created per builder, so input set on one
 * builder never reaches another; subclasses read both in build, casting the spec from Object.
 */
package app.work;

import androidx.work.ListenableWorker;
import app.workspec.WorkSpec;

/** Base of the work request builders: the worker class and a spec whose input callers set. */
public abstract class WorkRequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    /** The request's spec; a {@link WorkSpec}. */
    public final Object workSpec = new WorkSpec();

    protected WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    /** Returns this builder. */
    public Object getThisObject() {
        return this;
    }

    /** Builds the request. */
    public abstract Object build();
}
