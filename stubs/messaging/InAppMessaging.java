// Stand-in for the in-app messaging SDK's entry point (no in-app messaging service is available here).
package messaging;

import android.util.Log;

/**
 * Receives app events that could trigger an in-app message; without the service no message is
 * ever shown, events are only logged.
 */
public final class InAppMessaging {
    private static final InAppMessaging instance = new InAppMessaging();

    /** Whether the app lets in-app messaging collect data and react to events. */
    public final DataCollection dataCollection = new DataCollection();

    private InAppMessaging() {
    }

    /** The one instance. */
    public static InAppMessaging getInstance() {
        return instance;
    }

    /** Records the event (e.g. "showMainContentIAM"); no message is shown. */
    public void triggerEvent(String eventName) {
        Log.d("InAppMessaging", "event " + eventName);
    }

    /** The data collection switch; on unless the app turns it off. */
    public static final class DataCollection {
        /**
         * Starts on and lives only in memory; Firebase In-App Messaging also reads a manifest flag
         * and persists the setting.
         */
        private volatile boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
