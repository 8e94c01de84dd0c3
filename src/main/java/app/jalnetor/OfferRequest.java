package app.jalnetor;

import java.io.Serializable;

/**
 * Serializable offer entry; completed decides whether OfferRequests counts it as pending.
 */
public final class OfferRequest implements Serializable {
    public final boolean completed;
    public final String fileName;
    public final String mimeType;
    public final String url;

    public OfferRequest(String url, String fileName, String mimeType, boolean completed) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.completed = completed;
    }
}
