/*
 * Adapts short-named interceptors to OkHttp: intercept wraps the chain, calls a and returns the
 * raw response inside the result.
 */
package ch;

import hh.g_2;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An OkHttp interceptor written against the short-named wrappers: a(chain) sees the request as
 * chain.e and proceeds with chain.b(request).
 */
public interface s_2 extends Interceptor {
    y_2 a(g_2 chain);

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return a(new g_2(chain)).response;
        } catch (UncheckedIOException e) {
            // An IOException that a wrapped as unchecked is unwrapped here, so OkHttp sees the
            // checked failure it expects.
            throw e.getCause();
        }
    }
}
