// Stand-in for Firebase Crashlytics' core: keeps log lines and recorded exceptions on this device
// (Android log) instead of sending them anywhere.
package crashcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Crash reporting core: start time and the worker that log and record tasks run on. */
public final class CrashCore {
    /** Time the core was created, in milliseconds since the epoch. */
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();

    /** The core's executors; {@link #common} runs all reporting tasks one by one. */
    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
