// Stand-in for the crash-reporting SDK's non-fatal event record.
package crashreports;

import java.util.Map;

/**
 * A non-fatal error of a session: session id, time in seconds and custom keys.
 */
public final class NonFatalEvent {
    public final String sessionId;
    public final long timestampSeconds;
    public final Map keys;

    public NonFatalEvent(String sessionId, long timestampSeconds, Map keys) {
        this.sessionId = sessionId;
        this.timestampSeconds = timestampSeconds;
        this.keys = keys;
    }
}
