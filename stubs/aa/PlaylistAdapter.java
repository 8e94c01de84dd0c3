// Stands in for the in-app messaging event trigger (Firebase In-App Messaging), which can't be had here.
package aa;

import android.util.Log;

/** Receives app events that could trigger an in-app message; none is ever shown here. */
public final class PlaylistAdapter {
    private static final PlaylistAdapter instance = new PlaylistAdapter();

    private PlaylistAdapter() {
    }

    /** The messaging's data-collection state; events are only sent while it is enabled. */
    public final State state = new State();

    /** Whether in-app messaging may collect data and trigger messages (off until switched on). */
    public static final class State {
        public boolean enabled;

        /** True while in-app messaging is enabled. */
        public boolean isPremium() {
            return enabled;
        }
    }

    /** The one instance. */
    public static PlaylistAdapter getInstance() {
        return instance;
    }

    /** Records the event (e.g. "showOfflineLibIAM"); no message is shown. */
    public void sendEvent(String eventName) {
        Log.d("InAppMessaging", "event " + eventName);
    }
}
