/*
 * Turns a web view download into an ACTION_VIEW intent for the file's address and MIME type, so
 * another app opens the file.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

/** A file that a page links to (a PDF, a podcast...) is handed to the app that shows it. */
public class FileDownloadListener implements DownloadListener {
    private final Activity activity;

    public FileDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Without an activity there is nothing to start the intent from, so the download is
        // dropped.
        if (activity == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimetype));
        } catch (ActivityNotFoundException e) {
            Log.w(FileDownloadListener.class.getSimpleName(), "no app for " + url);
        }
    }
}
