/*
 * Holds the status, url and optional body of one call together with its connection, which close
 * releases.
 */
package app.http;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The response to one HTTP call. Closing it closes the body and releases the connection.
 */
public final class HttpResponse implements Closeable {
    public final int code;
    public final String message;
    public final String url;
    /** True for codes 200 to 299. */
    public final boolean isSuccessful;
    /** The body, or null when the response has none. */
    public final ResponseBody body;
    private final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection, int code, String message, String url, ResponseBody body) {
        this.connection = connection;
        this.code = code;
        this.message = message;
        this.url = url;
        // For example, 204 counts as successful; 199, 304 and 404 do not.
        this.isSuccessful = code >= 200 && code < 300;
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        // The finally block disconnects the connection even when closing the body throws; that
        // exception still reaches the caller.
        try {
            if (body != null) {
                body.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public String toString() {
        // Only code, message and url are shown; the body is never read here.
        return "Response{code=" + code + ", message=" + message + ", url=" + url + "}";
    }
}
