// Stand-in for the app-sessions library's session repository (the sessions service is not available here).
package app.sessions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps the latest session event. Without a sessions service there is nothing to refresh or
 * fetch, so those calls finish at once.
 */
public final class SessionRepository {
    /** The latest session event, or null before the first. */
    public SessionEvent currentSession;
    /** True while a refresh waits for the first session event. */
    public boolean refreshPending;

    /** Refreshes the session; with no sessions service nothing is refreshed. */
    public void refresh() {
    }

    /** Fetches the session of the given type for the user; with no sessions service it finishes at once. */
    public static Object fetchSession(SessionRepository repository, String userId, SessionType type, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
