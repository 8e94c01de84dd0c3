/*
 * Handles taps on the native settings screen, with kind fixed at construction to choose one
 * action. Kind 0 opens a subscriptions page with ACTION_VIEW. Kind 1 resets two tooltip-seen flags
 * and opens the onboarding content. Kind 2 passes a DeveloperSettingsOpener to kg.w_2.q. Any other
 * kind counts rapid taps and, on the twelfth, shows a masked input dialog for the developer
 * settings. The tap count and last tap time live on the activity, so they persist across taps and
 * are shared by every listener on the same activity.
 */
package app.devsettings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.x0_2;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import app.config.ConfigUtils;
import app.container.AppContainer;
import app.datastore.PreferenceKeys;
import app.dialogs.DialogActionListener;
import rating.RatingDialogClickListener2;
import app.ui.AppHelpers;
import app.ui.UrlHelper;
import partner.links.ExternalLinkOpener;

public final class NativeSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final NativeSettingsActivity activity;

    public NativeSettingsClickListener(NativeSettingsActivity nativeSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = nativeSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NativeSettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    int flag = NativeSettingsActivity.DEFAULT_FLAG;
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions")));
                    return;
                }
            case 1:
                {
                    int flag = NativeSettingsActivity.DEFAULT_FLAG;
                    MainApplication mainApplication = MainApplication.instance;
                    // Both flags are set back to false, so the bottom toolbar and playlist
                    // tooltips count as unseen again.
                    AppContainer.getApp().getDataStoreManager().putBoolean(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip, false, settingsActivity);
                    AppContainer.getApp().getDataStoreManager().putBoolean(PreferenceKeys.hasSeenPlaylistBalloonTooltip, false, settingsActivity);
                    // The onboarding URL is built from the home URL only on first use. It is then
                    // cached in UrlHelper.cachedOnboardingUrl and reused by later calls from any
                    // listener.
                    String string = UrlHelper.cachedOnboardingUrl;
                    if (string == null) {
                        string = ConfigUtils.buildUrl("onboarding_relative_url", UrlHelper.getHomeUrl());
                        UrlHelper.cachedOnboardingUrl = string;
                    }
                    string.getClass();
                    ExternalLinkOpener.openContent(settingsActivity, string, true);
                    return;
                }
            case 2:
                {
                    int flag = NativeSettingsActivity.DEFAULT_FLAG;
                    kg.w_2.q(x0_2.d(settingsActivity), null, null, new DeveloperSettingsOpener(settingsActivity, null), 3);
                    return;
                }
            default:
                {
                    // Twelve quick taps in a row open the hidden developer settings prompt.
                    long currentTimeMillis = System.currentTimeMillis();
                    // A tap within 300 ms of the previous one extends the run; otherwise the run
                    // restarts at 1. For example, taps at 0, 100 and 250 ms give counts 1, 2 and
                    // 3, and a fourth tap at 600 ms drops the count back to 1.
                    if (currentTimeMillis - settingsActivity.lastTapTime < 300L) {
                        settingsActivity.tapCount++;
                    } else {
                        settingsActivity.tapCount = 1;
                    }
                    settingsActivity.lastTapTime = currentTimeMillis;
                    if (settingsActivity.tapCount == 12) {
                        // The count goes back to 0 so the dialog appears once per run; another
                        // twelve quick taps are needed to reopen it.
                        settingsActivity.tapCount = 0;
                        y7.b_2 builder = new y7.b_2(settingsActivity);
                        j.b_2 params = (j.b_2) builder.A;
                        params.d = "";
                        TextView editText = new EditText(settingsActivity);
                        // Input type 129 combines plain text with the password variation, so the
                        // typed characters are masked.
                        editText.setInputType(129);
                        params.r = editText;
                        params.w = true;
                        params.s = 50;
                        params.t = 50;
                        params.u = 50;
                        params.v = 50;
                        editText.setTextColor(c5_2.v(editText, R.attr.colorDarkOnNeutralText));
                        params.m = false;
                        // RatingDialogClickListener2 receives the input view itself, so the
                        // entered text is available to it when the positive label is chosen. The
                        // negative label uses DialogActionListener(11).
                        builder.D(settingsActivity.getString(R.string.developer_settings_input_button_positive), new RatingDialogClickListener2(2, editText, settingsActivity));
                        builder.B(settingsActivity.getString(R.string.developer_settings_input_button_negative), new DialogActionListener(11));
                        AppHelpers.styleAlertDialog(builder.g());
                    }
                    return;
                }
        }
    }
}
