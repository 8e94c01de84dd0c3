/*
 * Runs one version check off the UI thread and reports to the shared VersionChecker.
 * doInBackground fetches the number and parses it. onPostExecute then runs on the UI thread, lets
 * the checker drop the finished task, records the time of a successful check and decides whether
 * to show the notice.
 */
package de.tordevo.android.lib.spon.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import app.util4.ChapterUtilsKt;

import de.tordevo.android.app.spon.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the server for the store's newest version code (application.versioncheck.url, a number as
 * text); a newer one than this app's shows the update notice on the checker's screen, whose button
 * opens the store and whose other button turns the notices off (pref_disable_update_notification).
 */
public class VersionCheckTask extends AsyncTask<Void, Void, Integer> {
    private final VersionChecker checker;

    public VersionCheckTask(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    protected Integer doInBackground(Void... unused) {
        String url = SponApplication.getInstance().getProperty("application.versioncheck.url");
        // Without a configured address the check ends with null, just like a failed one.
        if (url == null) return null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read, trimmed and parsed. Text that is not a plain integer
                // throws and ends in the catch below.
                return Integer.valueOf(new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8).trim());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w(VersionCheckTask.class.getSimpleName(), "no version from " + url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer newest) {
        // Cleared before anything else, even on failure, so the checker no longer holds a finished
        // task.
        checker.task = null;
        if (newest == null) return;
        // Only a received number sets lastCheck. A failed check leaves it unchanged.
        checker.lastCheck = new java.util.Date();
        final Activity activity = checker.activity;
        // Example: server 120 and app version code 118 show the notice, while 118 or less shows
        // nothing. No dialog appears without a screen or on a screen that is finishing.
        if (newest > SponApplication.getInstance().getVersionCode() && activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.update_available)
                    .setPositiveButton(R.string.update_now, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()))))
                    .setNegativeButton(R.string.update_never, (dialog, which) -> SponApplication.getSettings()
                            .setValue("pref_disable_update_notification", "true"))
                    .show();
        }
    }
}
