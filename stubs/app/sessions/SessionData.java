// Stand-in for the app-sessions library's session data (the sessions service is not available here).
package app.sessions;

/** The data carried by a {@link SessionEvent}. */
public final class SessionData {
    /** The user the session belongs to. */
    public final String userId;

    public SessionData(String userId) {
        this.userId = userId;
    }
}
