/*
 * Holds one OkHttpClient; derived clients come from a builder seeded by newBuilder, so each shares
 * the original's settings until changed.
 */
package ch;

import java.util.List;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * HTTP client (OkHttp's OkHttpClient). {@link #a()} gives a builder that starts as a copy of this
 * client; a client built from it with {@link #v_2(Builder)} leaves this one unchanged.
 */
public final class v_2 {
    public final OkHttpClient client;

    /** A client with OkHttp's defaults. */
    public v_2() {
        this.client = new OkHttpClient();
    }

    /** A client with the builder's settings. */
    public v_2(Builder builder) {
        // The cache is applied from l just before building, so a value assigned to l after a()
        // takes effect here.
        builder.okBuilder.cache(builder.l);
        this.client = builder.okBuilder.build();
    }

    /** A builder that starts with this client's settings (newBuilder). */
    public Builder a() {
        // The current cache is copied into l, so a derived client keeps it unless l is replaced or
        // set to null.
        return new Builder(client.newBuilder(), client.cache());
    }

    /** Settings of a client: {@link #c} its application interceptors, {@link #l} its response cache. */
    public static final class Builder {
        public final OkHttpClient.Builder okBuilder;
        /** The application interceptors, in order; adding here adds to the client. */
        public final List<Interceptor> c;
        /** The response cache, or null for none. */
        public Cache l;

        Builder(OkHttpClient.Builder okBuilder, Cache cache) {
            this.okBuilder = okBuilder;
            // OkHttp returns the builder's own mutable interceptor list, so adding to c changes
            // what build produces.
            this.c = okBuilder.interceptors();
            this.l = cache;
        }
    }
}
