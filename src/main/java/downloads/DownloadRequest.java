package downloads;

/** One file download from a web view, waiting to be started (e.g. until storage permission is given). */
public final class DownloadRequest {
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimeType;
    public final long contentLength;

    public DownloadRequest(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }
}
