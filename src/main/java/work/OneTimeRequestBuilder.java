/*
 * Turns the shared RequestBuilder state into a one-time request, made of the worker class plus
 * optional input, wrapped as OneTimeRequest.
 */
package work;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/** Builds a {@link OneTimeRequest} for a worker class, carrying the spec's input. */
public final class OneTimeRequestBuilder extends RequestBuilder {
    public OneTimeRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }

    @Override
    public Object build() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        // When no input is set, the request keeps WorkManager's empty default data.
        if (workSpec.input != null) {
            builder.setInputData(workSpec.input.data);
        }
        return new OneTimeRequest(builder.build());
    }
}
