/*
 * Tracks registration through two PreferenceStore keys: pref_push_registration_id holds the
 * current id, and pref_push_registered_id holds the id that PushClient.register last sent. A
 * mismatch means registration is due.
 */
package de.tordevo.android.lib.spon.push.gcm;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.push.PushSettings;

/** The device's push registration token. */
public class PushTokenManager {

    /** A new instance ID makes the stored token void, so the next start registers again. */
    public static void refreshToken() {
        // PushSettings.getRegistrationId reports this empty value as null, so isRegistrationNeeded
        // stays false until a new id is stored.
        SponApplication.getPreferenceStore().put("pref_push_registration_id", "");
    }

    /** Push is on and the device's registration id is not registered at the push API yet. */
    public static boolean isRegistrationNeeded() {
        PushSettings settings = SponApplication.getSettings().pushSettings;
        String id = settings.getRegistrationId();
        // False when push is off or no id is stored. True when the stored id, say r2, differs from
        // the registered one, say r1.
        return settings.isPushEnabled() && id != null && !id.equals(SponApplication.getPreferenceStore().get("pref_push_registered_id"));
    }

    /** Tells that push needs Play services (status: why they are not available); leaving it cancels. */
    public static void showErrorDialog(Activity activity, int status, DialogInterface.OnCancelListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.c2dm_push)
                .setMessage(activity.getString(R.string.c2dm_no_play_services, status))
                .setOnCancelListener(onCancel)
                .show();
    }
}
