/*
 * Fluent wrapper around OkHttp's Request.Builder. C and n change the shared builder and return
 * this, so calls chain. The int constructor starts from an empty builder.
 */
package va;

import okhttp3.Request;

/**
 * An OkHttp request builder: C sets the URL, n sets a header.
 */
public class o_2 {
    public final Request.Builder builder;

    /** A new builder; kind is kept for the caller. */
    public o_2(int kind) {
        this(new Request.Builder());
    }

    public o_2(Request.Builder builder) {
        this.builder = builder;
    }

    /** Sets the URL. */
    public o_2 C(String url) {
        builder.url(url);
        return this;
    }

    /** Sets the header, replacing any value it had. */
    public o_2 n(String name, String value) {
        builder.header(name, value);
        return this;
    }
}
