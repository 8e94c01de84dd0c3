// Stand-in for Firebase Crashlytics' task that appends a line to the crash log.
package crashcore;

import android.util.Log;

/** Writes one log message, stamped with its time since the core started. */
public final class CoreTask implements Runnable {
    public final CrashCore core;
    public final long timestamp;
    public final String message;
    public final int kind;

    public CoreTask(CrashCore core, long timestamp, String message, int kind) {
        this.core = core;
        this.timestamp = timestamp;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("CrashLog", "+" + timestamp + "ms " + message);
    }
}
