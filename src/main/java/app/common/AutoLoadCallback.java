/*
 * Freezes the url and headers of a PosterImageStore into a GET request value.
 */
package app.common;

import java.util.LinkedHashMap;
import java.util.Map;

import app.images.PosterImageStore;

/**
 * An HTTP GET request built from a {@link PosterImageStore}.
 */
public final class AutoLoadCallback {
    public final String url;
    public final Map<String, String> headers;

    public AutoLoadCallback(PosterImageStore builder) {
        // A missing url fails at construction, so every request built here has a url.
        if (builder.url == null) {
            throw new IllegalStateException("url == null");
        }
        this.url = builder.url;
        // The headers are copied in their order, so later changes to the builder's map do not
        // reach this request.
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    @Override
    public String toString() {
        return "Request{method=GET, url=" + url + "}";
    }
}
