/*
 * Wraps an OkHttp Response and reads its network response, success flag and body once at
 * construction, so the fields never change afterwards.
 */
package ch;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.Response;

/**
 * An OkHttp response. G is the network response; it is null when the response came from the cache.
 * O tells whether the status is a success (2xx), E is the body; close releases the response.
 */
public class y_2 implements Closeable {
    public final Response response;
    public final Response G;
    public final boolean O;
    public final Body E;

    public y_2(Response response) {
        this.response = response;
        this.G = response.networkResponse();
        // isSuccessful is true for codes 200 through 299; a 304 counts as not successful.
        this.O = response.isSuccessful();
        // E is null only when OkHttp gives no body.
        this.E = response.body() != null ? new Body(response.body()) : null;
    }

    @Override
    public void close() {
        // Closing the response also closes its body's stream.
        response.close();
    }

    /** A response body (OkHttp's ResponseBody): l() is its source, G() the source as a stream. */
    public static final class Body {
        private final okhttp3.ResponseBody body;

        Body(okhttp3.ResponseBody body) {
            this.body = body;
        }

        public Body l() {
            return this;
        }

        public InputStream G() {
            return body.byteStream();
        }
    }
}
