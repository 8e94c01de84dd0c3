package app.jalnetor;

import java.io.Serializable;

/**
 * Serializable holder of one request's URL, file name, MIME type, security flag and description.
 */
public final class InAppPurchaseRequest implements Serializable {
    public final String description;
    public final String fileName;
    public final boolean isSecure;
    public final String mimeType;
    public final String url;

    public InAppPurchaseRequest(String url, String fileName, String mimeType, boolean isSecure, String description) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.isSecure = isSecure;
        this.description = description;
    }
}
