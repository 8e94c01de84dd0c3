/*
 * Frozen copy of a builder's settings. newBuilder goes the other way, so a changed client is made
 * by copying to a builder, editing it and building a new client.
 */
package app.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable HTTP client settings; calls are made with {@link app.http.call.RealHttpCall}.
 */
public final class HttpClient {
    public final long callTimeout;
    public final long connectTimeout;
    public final long readTimeout;
    public final long writeTimeout;
    public final HttpCache cache;
    public final List interceptors;

    /** A client with the default settings. */
    public HttpClient() {
        this(new HttpClientBuilder());
    }

    public HttpClient(HttpClientBuilder builder) {
        this.callTimeout = builder.callTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.cache = builder.cache;
        // The builder's list is copied before being wrapped, so later builder edits do not reach
        // this client and the client's list cannot be changed.
        this.interceptors = Collections.unmodifiableList(new ArrayList(builder.interceptors));
    }

    /** A builder that starts from this client's settings. */
    public HttpClientBuilder newBuilder() {
        return new HttpClientBuilder(this);
    }
}
