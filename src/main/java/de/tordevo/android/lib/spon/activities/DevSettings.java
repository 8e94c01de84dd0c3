/*
 * Preference screen built from R.xml.dev_preferences, which first fills an empty "server"
 * preference with the configured "application.settings.home" property.
 */
package de.tordevo.android.lib.spon.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;

public class DevSettings extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Default the server setting to the configured home */
        SponApplication.getInstance();
        // The default is stored before addPreferencesFromResource runs so that the screen shows
        // it; get("server") must not return null.
        if (SponApplication.getPreferenceStore().get("server").equals("")) {
            SponApplication.getInstance();
            SponApplication.getPreferenceStore().put("server", SponApplication.getInstance().getProperty("application.settings.home"));
        }
        addPreferencesFromResource(R.xml.dev_preferences);
    }
}
