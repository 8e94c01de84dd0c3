// Stand-in for the session-start event publisher of the sessions SDK (no events are sent here).
package app.sessions;

/**
 * Publishes session-start events: the app {@link #a}, its installations {@link #b}, the settings
 * {@link #c} and the sink {@link #d} that sends an event.
 */
public final class q0_2 {
    public final za.m_2 a;
    public final Object b;
    public final Settings c;
    public final Sink d;

    public q0_2(za.m_2 app, Object installations, Settings settings, Sink sink) {
        this.a = app;
        this.b = installations;
        this.c = settings;
        this.d = sink;
    }

    /** Whether a session start is logged: only while the settings' sampling rate is above zero. */
    public static boolean a(q0_2 publisher) {
        return publisher.c.a() > 0.0;
    }

    /** The sessions settings: {@link #a()} is the sampling rate (0 to 1). */
    public interface Settings {
        double a();
    }

    /** Sends a session-start event. */
    public interface Sink {
        void a(n0_2 event);
    }
}
