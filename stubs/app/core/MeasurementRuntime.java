// Stand-in for the analytics SDK's measurement runtime.
package app.core;

/**
 * The measurement runtime: session preferences, loggers, the event logger and the clock.
 * Measurement is off here, so isEnabled answers false.
 */
public class MeasurementRuntime {
    public static final MeasurementRuntime instance = new MeasurementRuntime();

    public final SessionPrefs sessionPrefs = new SessionPrefs();
    public final RuntimeLogger logger = new RuntimeLogger();
    public EventLogger eventLogger;
    /** The clock; times come from System and SystemClock. */
    public final Object clock = new Object();
    public boolean enabled;
    private final SessionComponent sessionComponent = new SessionComponent();

    public boolean isEnabled() {
        return enabled;
    }

    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    public static void checkInitialized(MeasurementLogger logger) {
        check(logger, "Logger");
    }

    public static void checkLogger(RuntimeLogger logger) {
        check(logger, "Logger");
    }

    public static void checkPrefs(SessionPrefs prefs) {
        check(prefs, "Session preferences");
    }

    public static void checkEventLogger(EventLogger eventLogger) {
        check(eventLogger, "Event logger");
    }

    private static void check(Object component, String name) {
        if (component == null) {
            throw new IllegalStateException(name + " not created");
        }
    }

    /** Told when a session times out. */
    public static class SessionComponent {
        public int timeouts;

        public void onSessionTimeout() {
            timeouts++;
        }
    }
}
