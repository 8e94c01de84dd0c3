/*
 * Immutable holder for one HTTP response: the constructor stores the four values as given, with
 * the header list and stream shared rather than copied, and readers use the public fields.
 */
package app.transport;

import java.io.InputStream;
import java.util.List;

/**
 * A raw HTTP response: status code, headers (one entry per value), content length (-1 when
 * unknown or without body) and the body stream (null without body).
 */
public final class HttpResponse {
    public final int statusCode;
    public final List headers;
    public final int contentLength;
    /**
     * Readers must check this for null before reading, since a response without a body has none.
     */
    public final InputStream content;

    public HttpResponse(int statusCode, List headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
