/*
 * Click handler for a settings checkbox. It stores the negation of the box's checked state in one
 * of two boolean preferences, picked by kind.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;

import de.tordevo.android.app.spon.application.MainApplication;

import dependencies.AppGraph;

import app.datastore.PreferenceKeys;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final int kind;

    public CheckBoxClickListener(CheckBox checkBox, int kind) {
        this.kind = kind;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {

        // Only kind 0 has its own branch; every other value, including negatives, takes the
        // default branch, so no kind is rejected.
        switch (this.kind) {
            case 0:
                // The value stored is the opposite of isChecked() as read during the click, so a
                // box reading true stores false.
                MainApplication application = MainApplication.instance;
                AppGraph di = AppGraph.get();
                // Kind 0 controls the push settings' device-settings reminder; any other kind the
                // Play Services update check.
                di.preferences().putBoolean(PreferenceKeys.pushSettingsReminderEnabled, !checkBox.isChecked(), AppGraph.get());
                break;

            default:
                MainApplication application2 = MainApplication.instance;
                AppGraph di2 = AppGraph.get();
                di2.preferences().putBoolean(PreferenceKeys.playServicesUpdateCheckEnabled, !checkBox.isChecked(), AppGraph.get());
        }
    }
}
