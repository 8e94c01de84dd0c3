// Stands in for the in-app messaging settings store (Firebase In-App Messaging), which can't be had here.
package app.callbacks;

import java.util.HashMap;
import java.util.Map;

/** Boolean settings of in-app messaging, such as "auto_init" (data collection allowed). */
public final class r0_2 {
    private final Map<String, Boolean> settings = new HashMap<>();

    /** Stores a setting. */
    public synchronized void a(String key, boolean value) {
        settings.put(key, value);
    }
}
