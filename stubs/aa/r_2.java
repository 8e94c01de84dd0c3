// Stands in for Firebase In-App Messaging, which can't be had here; no message is ever shown.
package aa;

import app.callbacks.r0_2;

/** The in-app messaging entry point; only its settings ({@link Settings#y}) are kept. */
public final class r_2 {
    /** Holds the settings store. */
    public static final class Settings {
        /** The settings store (an {@link r0_2}). */
        public final Object y = new r0_2();
    }

    private static final r_2 instance = new r_2();

    /** The settings. */
    public final Settings a = new Settings();

    private r_2() {
    }

    /** The one instance. */
    public static r_2 a() {
        return instance;
    }
}
