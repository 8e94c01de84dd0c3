// Stand-in for the crash-reporting SDK's event store.
package persist;

import android.util.Log;

import crashreports.NonFatalEvent;

/**
 * Stores crash events. No crash-reporting backend is present, so events go to the device log.
 */
public final class EventPersister {
    public void persistEvent(Throwable error, Thread thread, String type, NonFatalEvent event, boolean fatal) {
        Log.w("CrashReports", type + " event in session " + event.sessionId + " on " + thread.getName(), error);
    }
}
