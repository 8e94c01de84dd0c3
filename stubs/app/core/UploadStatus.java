// Stand-in for the analytics SDK's upload outcome codes.
package app.core;

/**
 * Outcome of one upload, with the code that is stored for it.
 */
public enum UploadStatus {
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final int code;

    UploadStatus(int code) {
        this.code = code;
    }
}
