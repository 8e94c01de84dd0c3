/*
 * Turns a client's settings and a request's url and headers into one GET over HttpURLConnection,
 * wrapping the outcome in an HttpResponse that then owns the connection.
 */
package app.http.call;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.common.AutoLoadCallback;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.http.ResponseBody;

/**
 * One GET call made with a client's settings over HttpURLConnection. The client's interceptors
 * are not run here; its timeouts and response cache are used.
 */
public final class RealHttpCall {
    public final HttpClient client;
    public final AutoLoadCallback request;

    public RealHttpCall(HttpClient client, AutoLoadCallback request) {
        this.client = client;
        this.request = request;
    }

    /** Sends the request and returns the response; the caller must close it. */
    public HttpResponse execute() throws IOException {
        if (client.cache != null) {
            client.cache.install();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Timeouts are cast to int milliseconds; 0 means no limit.
        connection.setConnectTimeout((int) client.connectTimeout);
        connection.setReadTimeout((int) client.readTimeout);
        connection.setUseCaches(client.cache != null);
        connection.setRequestMethod("GET");
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            // Sends the request and reads the status; network failures throw here and are handled
            // below.
            int code = connection.getResponseCode();
            // For codes 400 and up the body is on the error stream, which may be null;
            // getInputStream would throw for them.
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ResponseBody body = stream != null ? new ResponseBody(stream, connection.getContentLengthLong()) : null;
            return new HttpResponse(connection, code, connection.getResponseMessage(), request.url, body);
        } catch (IOException e) {
            // No response owns the connection on failure, so it is released here before
            // rethrowing.
            connection.disconnect();
            throw e;
        }
    }
}
