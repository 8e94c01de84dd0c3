package webcontrol;

import android.os.Build;
import android.webkit.DownloadListener;
import downloads.DownloadRequest;

/**
 * Download listener of the lower-level web view. From Android 10 on a download starts at once;
 * before that it waits in {@link #pendingRequest} until the screen holds the storage permission
 * and starts it with {@link DownloadStarter}.
 */
public final class DownloadHandler implements DownloadListener {
    /** The download waiting for the storage permission, or null. */
    public static DownloadRequest pendingRequest;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadRequest request = new DownloadRequest(url, userAgent, contentDisposition, mimeType, contentLength);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadStarter.start(request);
        } else {
            pendingRequest = request;
        }
    }
}
