/*
 * Value of one HTTP status line that prints itself back in wire form.
 */
package app.core2;

import http.HttpProtocol;

/**
 * A parsed HTTP status line, e.g. "HTTP/1.1 200 OK".
 */
public final class StatusLine {
    public final HttpProtocol protocol;
    public final int code;
    public final String message;

    /** flags is accepted for the callers' sake and not used. */
    public StatusLine(HttpProtocol protocol, int code, String message, int flags) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Every protocol other than HTTP_1_0 prints as HTTP/1.1.
        result.append(protocol == HttpProtocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
        result.append(' ').append(code);
        // An empty message leaves no trailing space: code 204 with "" gives "HTTP/1.1 204".
        // message must not be null, because its length is read.
        if (message.length() > 0) {
            result.append(' ').append(message);
        }
        return result.toString();
    }
}
