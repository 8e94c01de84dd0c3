// Stand-in for the application info of the sessions SDK's session-start event.
package app.sessions;

/** The app that a session-start event is about. */
public final class o0_2 {
    public final za.m_2 app;

    private o0_2(za.m_2 app) {
        this.app = app;
    }

    /** The application info of the app. */
    public static o0_2 a(za.m_2 app) {
        return new o0_2(app);
    }
}
