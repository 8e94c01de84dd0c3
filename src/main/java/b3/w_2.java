/*
 * Abstract base that only forwards the context and parameters to ListenableWorker; subclasses
 * supply the actual work.
 */
package b3;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/** A worker that WorkManager starts (ListenableWorker). */
public abstract class w_2 extends ListenableWorker {
    protected w_2(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }
}
