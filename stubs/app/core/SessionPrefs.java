// Stand-in for the analytics SDK's session preferences.
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Session state of the measurement runtime: last activity time, current session id, whether a
 * new session is pending, and the stored rollout state.
 */
public class SessionPrefs {
    /** A session ends after this much inactivity (30 minutes). */
    public long sessionTimeoutMs = 30L * 60L * 1000L;
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicBoolean newSessionPending = new AtomicBoolean();
    public final AtomicReference<String> rolloutState = new AtomicReference<>();

    /** True when the last activity lies more than the session timeout before now. */
    public boolean isSessionExpired(long now) {
        return now - lastActiveTime.get() > sessionTimeoutMs;
    }
}
