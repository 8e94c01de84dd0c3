/*
 * Mutable settings that an HttpClient copies at construction; a new builder starts with no call
 * timeout and 10-second connect, read and write timeouts.
 */
package app.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of an {@link HttpClient}: timeouts in milliseconds (0 means none), an optional
 * response cache and the interceptors the client was configured with.
 */
public final class HttpClientBuilder {
    public long callTimeout;
    /**
     * 10_000 ms is 10 seconds.
     */
    public long connectTimeout = 10_000L;
    public long readTimeout = 10_000L;
    public long writeTimeout = 10_000L;
    public HttpCache cache;
    public final List interceptors = new ArrayList();

    public HttpClientBuilder() {
    }

    /** A builder holding the same settings as client. */
    public HttpClientBuilder(HttpClient client) {
        this.callTimeout = client.callTimeout;
        this.connectTimeout = client.connectTimeout;
        this.readTimeout = client.readTimeout;
        this.writeTimeout = client.writeTimeout;
        this.cache = client.cache;
        // The interceptors are copied into this builder's own list, so editing it leaves the
        // source client untouched.
        this.interceptors.addAll(client.interceptors);
    }
}
