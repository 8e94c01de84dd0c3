/*
 * Builds a settings screen with two tappable link rows, push and sports push, each preceded by an
 * invisible separator; tapping a row opens its own settings activity through Navigator.
 */
package de.tordevo.android.app.spon.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.push.PushSettingsActivity;
import de.tordevo.android.app.spon.push.sports.SportsPushSettingsActivity;

import settings.SettingsLinkView;

import ka.Navigator;

import t9.BaseActivity;

public final class PushSettingsOptionsActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_native_settings;
    }

    /**
     * Appends rows to the settings_view container in order; inflating with the container as root
     * attaches each separator directly, while the link views are attached explicitly with addView.
     */
    private final void addSettingsLinks() {
        LinearLayout container = findViewById(R.id.settings_view);
        getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, container);
        SettingsLinkView pushButton = new SettingsLinkView(this);
        pushButton.setText(getString(R.string.push_settings_link));
        pushButton.setOnClickListener(v -> Navigator.open$default(Navigator.INSTANCE, this, PushSettingsActivity.class, null, 4, null));
        container.addView(pushButton);
        getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, container);
        SettingsLinkView sportsPushButton = new SettingsLinkView(this);
        sportsPushButton.setText(getString(R.string.push_sports_settings_link));
        sportsPushButton.setOnClickListener(v -> Navigator.open$default(Navigator.INSTANCE, this, SportsPushSettingsActivity.class, null, 4, null));
        container.addView(sportsPushButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before addSettingsLinks because settings_view must already be in the view
        // hierarchy; otherwise findViewById returns null.
        super.onCreate(savedInstanceState);
        this.addSettingsLinks();
    }
}
