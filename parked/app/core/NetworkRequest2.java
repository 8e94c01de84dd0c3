/*
 * Holds a request URL with its headers, a callback and a settings object. The four fields are
 * final and set once in the constructor, and the two getters return the URL and the settings as
 * stored.
 */
package app.core;

import java.util.Map;

public final class NetworkRequest2 {
    public final String url;
    public final Map headers;
    public final RequestCallback callback;
    public final com.google.android.gms.internal.measurement.p3_2 settings;

    public NetworkRequest2(String url, Map headers, RequestCallback callback, com.google.android.gms.internal.measurement.p3_2 settings) {
        this.url = url;
        this.headers = headers;
        this.callback = callback;
        this.settings = settings;
    }

    public final com.google.android.gms.internal.measurement.p3_2 getSettings() {
        return settings;
    }

    public final String getUrl() {
        return url;
    }
}
