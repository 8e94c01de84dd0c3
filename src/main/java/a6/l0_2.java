/*
 * Wraps an OkHttp Request. Both constructors only build or store it, and j goes the other way,
 * copying the request into a new builder held by an o_2.
 */
package a6;

import okhttp3.Request;

import va.o_2;

/**
 * An OkHttp request. j gives a builder that starts from it.
 */
public class l0_2 {
    public final Request request;

    /**
     * Untyped slot used by the audio service, which keeps its media browser implementation in a
     * field of this type and reads its holder from C.
     */
    public Object C;

    public l0_2(o_2 builder) {
        // build runs once here, so later changes to the builder do not reach this request.
        this.request = builder.builder.build();
    }

    private l0_2(Request request) {
        this.request = request;
    }

    /** Wraps an OkHttp request. */
    public static l0_2 of(Request request) {
        return new l0_2(request);
    }

    public o_2 j() {
        return new o_2(request.newBuilder());
    }
}
