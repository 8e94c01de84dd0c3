// Stand-in for the app-sessions library's session info (the sessions service is not available here).
package app.sessions;

/** The session that a {@link SessionRepository} fetch is about. */
public final class SessionInfo {
}
