// Stand-in for the lifecycle listener of the sessions SDK (no sessions service here).
package za;

/** Starts session tracking for the app {@link #a} when the settings {@link #b} allow it. */
public final class n_2 {
    public final m_2 a;
    public final cb.j_2 b;

    public n_2(m_2 app, cb.j_2 settings) {
        this.a = app;
        this.b = settings;
    }
}
