/*
 * Builds the androidx.work one-time request for the stored worker class, copies the spec's input
 * onto it when set, and wraps the result.
 */
package app.work;

import androidx.work.ListenableWorker;
import app.workspec.WorkSpec;

/** Builds a {@link OneTimeWorkRequest} for a worker class, carrying the spec's input. */
public final class OneTimeWorkRequestBuilder extends WorkRequestBuilder {
    public OneTimeWorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }

    @Override
    public Object build() {
        androidx.work.OneTimeWorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(workerClass);
        androidx.work.Data input = ((WorkSpec) workSpec).input;
        // A null input skips setInputData, so the request keeps WorkManager's default empty input.
        if (input != null) {
            builder.setInputData(input);
        }
        return new OneTimeWorkRequest(builder.build());
    }
}
