/*
 * Wraps an OkHttp interceptor chain. e holds the chain's request, wrapped once at construction,
 * and b passes a request on down the chain and wraps the response.
 */
package hh;

import a6.l0_2;

import ch.y_2;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Interceptor;

/**
 * An OkHttp interceptor chain: e is its request, b proceeds with a request. An IOException from
 * the call is thrown as UncheckedIOException (ch.s_2 unwraps it again).
 */
public class g_2 {
    public final Interceptor.Chain chain;
    public final l0_2 e;

    public g_2(Interceptor.Chain chain) {
        this.chain = chain;
        // Read once, so e keeps the request as it was when this object was made.
        this.e = l0_2.of(chain.request());
    }

    public y_2 b(l0_2 request) {
        try {
            return new y_2(chain.proceed(request.request));
        } catch (IOException e) {
            // Wrapping lets b declare no checked exception, and the IOException stays reachable as
            // the cause.
            throw new UncheckedIOException(e);
        }
    }
}
