package de.tordevo.android.lib.spon.push.gcm;

import de.tordevo.android.lib.spon.application.SponApplication;

/** The device's push registration token. */
public class PushTokenManager {

    /** A new instance ID makes the stored token void, so the next start registers again. */
    public static void refreshToken() {
        SponApplication.getPreferenceStore().put("pref_push_registration_id", "");
    }
}
