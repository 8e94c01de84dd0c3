/*
 * Shared state of the request builders. The worker class is fixed at construction, and callers
 * fill a WorkSpecData's input before calling build.
 */
package work;

import androidx.work.ListenableWorker;
import workspec.WorkSpecData;

/** Base of the work request builders: the worker class and a spec whose input callers set. */
public abstract class RequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;
    /**
     * Each builder gets its own spec, so input set on one builder never reaches another.
     */
    public final WorkSpecData workSpec = new WorkSpecData();

    protected RequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    /** Returns this builder, ready for build(). */
    public Object prepared() {
        return this;
    }

    /** Returns this builder, ready for build(). */
    public Object configured() {
        return this;
    }

    /** Builds the request. */
    public abstract Object build();
}
