package webcontrol;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import app.container.AppContainer;
import downloads.DownloadRequest;

/** Hands a web download to the system download manager, saved under Downloads. */
public final class DownloadStarter {
    private DownloadStarter() {
    }

    public static void start(DownloadRequest request) {
        Context context = AppContainer.app();
        String fileName = URLUtil.guessFileName(request.url, request.contentDisposition, request.mimeType);
        DownloadManager.Request download = new DownloadManager.Request(Uri.parse(request.url));
        download.setMimeType(request.mimeType);
        download.addRequestHeader("User-Agent", request.userAgent);
        String cookies = CookieManager.getInstance().getCookie(request.url);
        if (cookies != null) {
            download.addRequestHeader("Cookie", cookies);
        }
        download.setTitle(fileName);
        download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(download);
    }
}
