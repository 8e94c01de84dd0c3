/*
 * Static slot for a single HTTP download. Method f opens and configures a connection into field e,
 * a caller reads the response into the stream field f, and a closes both. Because the state is
 * static, the calls must follow that order, one download at a time.
 */
package vc;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The single HTTP connection of the offline publication download: {@link #e} is the open
 * connection, {@link #f} the response stream being read. Used from one download at a time.
 */
public final class f_2 {
    /** The open connection, or null. */
    public static HttpURLConnection e;
    /** The response stream being read, or null. */
    public static InputStream f;

    private f_2() {
    }

    /** Opens a connection to the URL (asking for a gzip response) and keeps it in {@link #e}. */
    public static void f(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // Redirects are not followed, so a 3xx response reaches the caller as it is.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        e = connection;
    }

    /** Closes the response stream and the connection. */
    public static void a() {
        // Each field is cleared before it is closed, so a repeated call finds null and does
        // nothing.
        InputStream stream = f;
        f = null;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        HttpURLConnection connection = e;
        e = null;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
