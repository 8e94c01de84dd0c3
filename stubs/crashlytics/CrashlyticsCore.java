// Stand-in for the crash-reporting SDK's core.
package crashlytics;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import persist.EventPersister;

/**
 * Custom keys, the current session and the event store of crash reporting.
 */
public final class CrashlyticsCore {
    public final Map<String, Object> keys = new ConcurrentHashMap<>();
    public SessionData currentSession;
    public final EventPersister eventPersister = new EventPersister();
    private final String sessionId = UUID.randomUUID().toString();

    /** Stores a boolean custom key. */
    public void setKeyFlag(String key, Boolean value) {
        keys.put(key, value);
    }

    /** The id of the open session. */
    public String getSessionId() {
        return sessionId;
    }
}
