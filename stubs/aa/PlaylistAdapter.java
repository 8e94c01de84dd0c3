// Stands in for the in-app messaging event trigger (Firebase In-App Messaging), which can't be had here.
package aa;

import android.util.Log;

/** Receives app events that could trigger an in-app message; none is ever shown here. */
public final class PlaylistAdapter {
    private static final PlaylistAdapter instance = new PlaylistAdapter();

    private PlaylistAdapter() {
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
