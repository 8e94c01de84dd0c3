/*
 * Builds a WorkManager one-time request directly from the WorkRequestBuilder state and returns the
 * library type, not a wrapper.
 */
package work;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import workspec.WorkSpec;

/** Builds a one-time work request ({@link OneTimeWorkRequest}) with the input data set on its spec. */
public final class OneTimeWorkRequestBuilder extends WorkRequestBuilder {

    public OneTimeWorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }

    /** The request for the worker, carrying the spec's input data. */
    public final OneTimeWorkRequest build() {
        // workSpec is typed Object, so it is cast to WorkSpec. Its input starts as Data.EMPTY, so
        // there is always data to set.
        return new OneTimeWorkRequest.Builder(workerClass)
                .setInputData(((WorkSpec) workSpec).input)
                .build();
    }
}
