// Stand-in for Firebase Cloud Messaging's message (no messaging service is reachable here).
package messaging;

import android.os.Bundle;

import java.util.Map;

/** One message as it came in: the raw extras, and the data map that the app builds from them. */
public final class RemoteMessage {
    /** The message's extras: data keys and values, "from", "message_type", "google.*" keys. */
    public final Bundle bundle;
    /** The message's data keys and values; null until built from {@link #bundle}. */
    public Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
