// Stand-in for Android's android.net.http.AndroidHttpClient (Android's legacy Apache HTTP library, which
// the android-all of this SDK level no longer carries): an Apache DefaultHttpClient with the given user agent.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {
    private final DefaultHttpClient client = new DefaultHttpClient();

    /**
     * Android's AndroidHttpClient sets 60-second timeouts and turns redirects off, but this stub
     * keeps DefaultHttpClient's defaults.
     */
    private AndroidHttpClient(String userAgent) {
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }
}
