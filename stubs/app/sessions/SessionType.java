// Stand-in for the app-sessions library's session kinds (the sessions service is not available here).
package app.sessions;

/** Kinds of session the repository fetches. */
public enum SessionType {
    GENERAL
}
