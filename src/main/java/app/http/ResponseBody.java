/*
 * Wraps a response stream with its declared length; closing the body closes the stream.
 */
package app.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an HTTP response, read once as a stream.
 */
public final class ResponseBody implements Closeable {
    public final InputStream stream;
    /**
     * As passed by the creator; RealHttpCall passes the connection's content length, which is -1
     * when unknown.
     */
    public final long contentLength;

    public ResponseBody(InputStream stream, long contentLength) {
        this.stream = stream;
        this.contentLength = contentLength;
    }

    /** The body source; read it with inputStream(). */
    public ResponseBody source() {
        // Returns this same object, so closing a source closes the body.
        return this;
    }

    public InputStream inputStream() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
