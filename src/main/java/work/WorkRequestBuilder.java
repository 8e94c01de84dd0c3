/*
 * Base for builders that produce library work requests. It fixes the worker class and gives each
 * builder its own WorkSpec, whose input subclasses read in build.
 */
package work;

import androidx.work.ListenableWorker;

import workspec.WorkSpec;

/** Collects the settings of a work request for one worker class. */
public abstract class WorkRequestBuilder {
    /** The worker to run. */
    public final Class<? extends ListenableWorker> workerClass;
    /** The request's settings (a {@link WorkSpec}); callers set its input data. */
    public final Object workSpec = new WorkSpec();

    protected WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    /** This builder, for chained calls. */
    public final Object getThisObject() {
        return this;
    }
}
