package uc;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the given User-Agent value with every request of the client. */
public final class a_2 implements Interceptor {
    public final String userAgent;

    public a_2(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
