// Stand-in for the app-sessions library's session event (the sessions service is not available here).
package app.sessions;

/** A session change reported to a {@link SessionRepository}. */
public final class SessionEvent {
    public final SessionData data;

    public SessionEvent(SessionData data) {
        this.data = data;
    }
}
