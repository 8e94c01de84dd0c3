/*
 * Holds one Callback, fixed at construction, whose single method takes the new extras Bundle.
 */
package session;

import android.os.Bundle;

/**
 * A media session controller's callback, told when the session's extras change.
 */
public class SessionHolder {
    public final Callback callback;

    public SessionHolder(Callback callback) {
        this.callback = callback;
    }

    /** Receives new session extras. */
    public interface Callback {
        void onExtras(Bundle extras);
    }
}
