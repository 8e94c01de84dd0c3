package ch;

import okhttp3.Response;

/**
 * An OkHttp response. G is the network response; it is null when the response came from the cache.
 */
public class y_2 {
    public final Response response;
    public final Response G;

    public y_2(Response response) {
        this.response = response;
        this.G = response.networkResponse();
    }
}
