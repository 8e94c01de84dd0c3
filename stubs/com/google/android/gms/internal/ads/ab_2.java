// Stand-in for the ads SDK's connection-owning response stream.
package com.google.android.gms.internal.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The body stream of an HTTP connection; closing it also disconnects the connection. For error
 * codes (400 and up) the error stream is read.
 */
public final class ab_2 extends FilterInputStream {
    public final HttpURLConnection connection;
    public final int kind;

    public ab_2(HttpURLConnection connection, int kind) throws IOException {
        super(bodyOf(connection));
        this.connection = connection;
        this.kind = kind;
    }

    private static InputStream bodyOf(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            connection.disconnect();
        }
    }
}
