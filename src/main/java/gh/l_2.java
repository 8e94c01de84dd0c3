/*
 * Wraps a single OkHttp call: the constructor creates it from the client and the request, and c()
 * runs it synchronously and wraps the response.
 */
package gh;

import java.io.IOException;

import ch.v_2;
import ch.y_2;

import a6.l0_2;

import okhttp3.Call;

/** One call of a request on a client (OkHttp's RealCall): c() runs it and waits for the response. */
public final class l_2 {
    private final Call call;

    public l_2(v_2 client, l0_2 request) {
        // An OkHttp Call can be executed only once, so c() may run a single time per instance.
        this.call = client.client.newCall(request.request);
    }

    public y_2 c() throws IOException {
        // Blocks the calling thread until the response arrives. Network failures surface as
        // IOException.
        return new y_2(call.execute());
    }
}
