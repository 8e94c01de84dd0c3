// Stand-in for the ad SDK's JavaScript session service.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

/**
 * Keeps the measurement sessions that the page's JavaScript starts, by session id (d).
 */
public class yr0 {
    public final HashMap<String, tr0> d = new HashMap<>();

    /** Starts a session with the id, unless one with that id is running. */
    public void a(String sessionId) {
        if (!d.containsKey(sessionId)) {
            d.put(sessionId, new tr0(sessionId));
        }
    }
}
