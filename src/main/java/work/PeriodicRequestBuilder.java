/*
 * Builds a periodic WorkManager request from a worker class, a repeat interval and its unit. It
 * adds the spec's input when one is set and wraps the result as PeriodicRequest.
 */
package work;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

/** Builds a {@link PeriodicRequest} that runs a worker once per repeat interval. */
public final class PeriodicRequestBuilder extends RequestBuilder {
    public final long repeatInterval;
    public final TimeUnit repeatUnit;

    public PeriodicRequestBuilder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatUnit) {
        super(workerClass);
        this.repeatInterval = repeatInterval;
        this.repeatUnit = repeatUnit;
    }

    @Override
    public Object build() {
        // WorkManager raises intervals below its 15-minute minimum to that minimum, so 5 MINUTES
        // runs every 15 minutes.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(workerClass, repeatInterval, repeatUnit);
        if (workSpec.input != null) {
            builder.setInputData(workSpec.input.data);
        }
        return new PeriodicRequest(builder.build());
    }
}
