/*
 * Shows a long toast comparing the version code entered in developer settings with the installed
 * one. DeveloperSettingsInputClickListener posts it 200 ms after saving a positive code that
 * differs from the installed code.
 */
package app.devsettings;

import android.widget.Toast;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;

import app.widget.ToastMessage;

/**
 * Show a Toast with the version code of the developer flag build.
 * {@see DeveloperSettingsInputClickListener}
 */
public final class VersionCodeToastRunnable implements Runnable {

    public final DeveloperSettingsActivity activity;
    public final int requestedVersionCode;
    public final int installedVersionCode;

    public VersionCodeToastRunnable(DeveloperSettingsActivity activity, int requested, int installed) {
        this.requestedVersionCode = requested;
        this.installedVersionCode = installed;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The requested code fills the first format argument and the installed code the second.
        // With 500 requested and 480 installed, the string is formatted with 500 and then 480.
        final String toastText = activity
                .getString(
                R.string.dev_settings_version_code_toast,
                requestedVersionCode,
                installedVersionCode);
        Toast.makeText(activity, new ToastMessage(toastText), Toast.LENGTH_LONG).show();
    }

}
