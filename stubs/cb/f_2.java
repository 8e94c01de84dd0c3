// Stand-in for the settings cache of the sessions SDK (no sessions service here).
package cb;

/** Keeps the last fetched session settings in memory. */
public final class f_2 {
    /** The stored settings, or null. */
    public volatile k settings;

    /** Stores the settings; returns Unit, never suspends. */
    public Object c(k newSettings, of.c_2 continuation) {
        settings = newSettings;
        return kf.p_2.a;
    }

    /** Whether sessions are enabled by the stored settings; null when unknown. */
    public Boolean a() {
        k current = settings;
        return current == null ? null : current.sessionsEnabled;
    }
}
