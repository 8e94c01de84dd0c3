// Stand-in for Firebase Crashlytics' task that records a non-fatal exception.
package reporting;

import android.util.Log;
import crashcore.CrashCore;

/** Writes a caught exception with its stack trace to the log. */
public final class RecordExceptionTask implements Runnable {
    public final CrashCore core;
    public final Throwable throwable;

    public RecordExceptionTask(CrashCore core, Throwable throwable) {
        this.core = core;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Log.w("CrashLog", "non-fatal exception", throwable);
    }
}
