/*
 * Home page web view that rebuilds the session configuration on creation and restarts itself when
 * the stored AGOF setting changes. lastSettingState holds the value read in onCreate, and onResume
 * compares it with the current preference.
 */
package de.tordevo.android.lib.spon.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import de.tordevo.android.lib.spon.application.ConfigFactory;
import de.tordevo.android.lib.spon.application.SponApplication;

public class SponHomePageActivity extends SponWebViewActivity {

    private boolean lastSettingState = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared static session data every time this activity is created.
        SponApplication.sessionData = ConfigFactory.create(SponApplication.getInstance());

        lastSettingState = SponApplication.getInstance().getPreferenceStore().isAgofEnabled();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();

        // restart the activity when the setting has changed
        if (lastSettingState != SponApplication.getInstance().getPreferenceStore().isAgofEnabled()) {
            lastSettingState = SponApplication.getInstance().getPreferenceStore().isAgofEnabled();
            final Intent intent = new Intent(this, SponHomePageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The current instance finishes and a fresh one is started, which re-runs onCreate and
            // reads the setting again.
            finish();
            startActivity(intent);
        }
    }

}
