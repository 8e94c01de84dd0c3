/*
 * Handles taps on the developer settings screen, with kind fixed at construction to choose the
 * action for one view. Kinds 0, 1 and 3 build a dialog with y7.b_2 and hand the result of g() to
 * AppHelpers.styleAlertDialog. Kind 2 passes a PackageValidator to kg.w_2.q, and every value
 * outside 0 to 3 passes a DeveloperSettingsJob instead. The listeners attached to each dialog
 * carry out the chosen change, so this class only sets up what the user sees.
 */
package app.devsettings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.x0_2;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import app.container.AppContainer;
import app.dialogs.DialogActionListener;
import logging.LogHelper;
import app.prefs.AppPreferences;
import app.ui.AppHelpers;

public final class DeveloperSettingsClickListener implements View.OnClickListener {
    /**
     * Selects what onClick does: 0 is the home URL choice, 1 the cookie deletion prompt, 2 the
     * package check, 3 the version code editor, and anything else the developer settings job.
     */
    public final int kind;
    public final DeveloperSettingsActivity activity;

    public DeveloperSettingsClickListener(DeveloperSettingsActivity developerSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = developerSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PackageInfo packageInfo = null;
        DeveloperSettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                    y7.b_2 builder = new y7.b_2(settingsActivity);
                    String string = settingsActivity.getString(R.string.dev_settings_home_url_title);
                    j.b_2 params = (j.b_2) builder.A;
                    params.d = string;
                    params.f = settingsActivity.getString(R.string.dev_settings_home_url_input_decision_text);
                    params.m = true;
                    // Both choices use the DeveloperSettingsButtonListener class. Its kind
                    // argument tells them apart: 0 for the free input label, 1 for the branch
                    // label.
                    builder.D(settingsActivity.getString(R.string.dev_settings_home_url_input_decision_free), new DeveloperSettingsButtonListener(settingsActivity, 0));
                    builder.B(settingsActivity.getString(R.string.dev_settings_home_url_input_decision_branch), new DeveloperSettingsButtonListener(settingsActivity, 1));
                    AppHelpers.styleAlertDialog(builder.g());
                    return;
                }
            case 1:
                {
                    int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                    y7.b_2 builder = new y7.b_2(settingsActivity);
                    String string = settingsActivity.getString(R.string.dev_settings_delete_cookies_button_title);
                    j.b_2 params = (j.b_2) builder.A;
                    params.d = string;
                    params.f = settingsActivity.getString(R.string.dev_settings_delete_cookies_button_msg);
                    params.m = true;
                    // Only the confirming label gets a listener, a DialogActionListener bound to
                    // the activity. The negative label gets null, so choosing it runs no code
                    // here.
                    builder.D(settingsActivity.getString(R.string.dev_settings_delete_cookies_button_positive), new DialogActionListener(settingsActivity));
                    builder.B(settingsActivity.getString(R.string.dev_settings_delete_cookies_button_negative), null);
                    AppHelpers.styleAlertDialog(builder.g());
                    return;
                }
            case 2:
                {
                    int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                    kg.w_2.q(x0_2.d(settingsActivity), null, null, new PackageValidator(settingsActivity, null), 3);
                    return;
                }
            case 3:
                {
                    int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                    // A value of 0 means no override is stored, because 0 is also the getInt
                    // default.
                    int versionCode = AppPreferences.getPreferences().getInt("dev_version_code_287543446", 0);
                    // Without a stored override, fall back to the installed version code.
                    if (versionCode == 0) {
                        MainApplication mainApplication = MainApplication.instance;
                        Context context = AppContainer.getApp();
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            LogHelper.logError("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
                        }
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                        } else {
                            versionCode = 0;
                        }
                    }
                    y7.b_2 builder = new y7.b_2(settingsActivity);
                    j.b_2 params = (j.b_2) builder.A;
                    params.d = settingsActivity.getString(R.string.dev_settings_version_code);
                    params.f = params.a.getText(R.string.dev_settings_version_code_dialog_warning);
                    EditText editText = new EditText(settingsActivity);
                    // Input type 2 is the platform's number class, so the field offers numeric
                    // entry.
                    editText.setInputType(2);
                    editText.setTextColor(c5_2.v(editText, R.attr.colorDarkOnNeutralText));
                    editText.append(String.valueOf(versionCode));
                    builder.E(editText);
                    params.m = false;
                    // DeveloperSettingsInputClickListener receives the EditText itself, so the
                    // typed value is available to it when the positive label is chosen. The
                    // negative label uses DialogActionListener(4).
                    builder.D(settingsActivity.getString(R.string.developer_settings_input_button_positive), new DeveloperSettingsInputClickListener(editText, settingsActivity, 0));
                    builder.B(settingsActivity.getString(R.string.developer_settings_input_button_negative), new DialogActionListener(4));
                    AppHelpers.styleAlertDialog(builder.g());
                    // Margins and delayed focus are applied after the dialog is built; by then the
                    // EditText has already been passed to builder.E.
                    DeveloperSettingsActivity.setDefaultMargins(editText);
                    settingsActivity.focusWithDelay(editText);
                    return;
                }
            default:
                {
                    int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                    kg.w_2.q(x0_2.d(settingsActivity), null, null, new DeveloperSettingsJob(settingsActivity, null), 3);
                    return;
                }
        }
    }
}
