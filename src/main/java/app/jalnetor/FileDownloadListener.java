/*
 * Accepts a WebView download only after a chain of checks: a parseable URI, an https scheme, a
 * host that UrlHelper.domainMatches accepts against the account host, and the PDF MIME type. Each
 * failed check logs and returns. An accepted request is stored in pendingDownload. It is then
 * either handed to FileDownloadHelper.startPdfDownload and cleared, or, below API 29 when the
 * storage write permission check fails, left pending while a coroutine is launched on the
 * application scope.
 */
package app.jalnetor;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.DownloadListener;

import de.tordevo.android.app.spon.application.MainApplication;

import java.util.Locale;

import app.container.AppContainer;

import coroutines.BuildersKt;

import ads.client.StateHolder;

import app.audio.playlist.AudioPlaylistSuspend;
import app.support2.AppPreferences;
import app.ui.UrlHelper;

import logging.LogHelper;

import zf.StringUtils;

public final class FileDownloadListener implements DownloadListener {
    /**
     * Holds the accepted request between acceptance and start; it is set back to null after a
     * direct start but stays set on the permission branch.
     */
    public static StateHolder pendingDownload;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (url == null) {
            return;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Log.e("UrlUtils", "File download prohibited; url not valid uri: " + url);
            return;
        }

        String scheme = uri.getScheme();
        if (scheme != null) {
            // Lower-casing with Locale.ROOT lets HTTPS or Https pass; a URI without a scheme stays
            // null and is rejected.
            scheme = scheme.toLowerCase(Locale.ROOT);
            scheme.getClass();
        }
        if (!StringUtils.areEqual(scheme, "https")) {
            LogHelper.logError("File download prohibited; insecure scheme: ", uri.getScheme(), "UrlUtils");
            return;
        }

        if (uri.getHost() == null) {
            Log.e("UrlUtils", "File download prohibited; invalid host.");
            return;
        }

        String host = uri.getHost();
        host.getClass();
        host = host.toLowerCase(Locale.ROOT);
        host.getClass();
        if (!UrlHelper.domainMatches(host, UrlHelper.getAccountHost())) {
            Log.e("UrlUtils", "File download prohibited; target host not allowed: " + host);
            return;
        }

        // Only an exact, case-sensitive application/pdf is allowed; a null mimeType is rejected
        // too.
        if (mimeType == null || !mimeType.equals("application/pdf")) {
            LogHelper.logError("File download prohibited; mime type not allowed: ", mimeType, "UrlUtils");
            return;
        }

        pendingDownload = new StateHolder(url, userAgent, contentDisposition, mimeType, 11);

        if (Build.VERSION.SDK_INT < 29) {
            MainApplication app = MainApplication.instance;
            if (AppPreferences.checkPermissionCompat(AppContainer.getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                BuildersKt.launch(AppContainer.getApplication().applicationScope, null, null, new AudioPlaylistSuspend(2, null, 2), 3);
                return;
            }
        }

        StateHolder holder = pendingDownload;
        holder.getClass();
        FileDownloadHelper.startPdfDownload(holder);
        pendingDownload = null;
    }
}
