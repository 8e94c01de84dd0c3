/*
 * Implements Kotlin's Function1 so that one class can serve as three MainContentActivity
 * callbacks, chosen by kind. Kind 0 handles a back press: it stops early when a dialog is pending,
 * the WebView controller consumes the press or isStopped is already set. Otherwise it shows a
 * tap-to-quit toast, sets isStopped, disables the back callback and starts a new navigation job.
 * Kind 1 stores or clears an access token, with login or logout side effects. Any other kind
 * applies an ArticleConfig to the magazine sheet, the push bar and scroll enforcement, and every
 * branch returns Unit.INSTANCE.
 */
package app.devsettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.x0_2;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.audio.AppAudioService;
import de.tordevo.android.app.spon.billing.account_linking.LinkAccountWorker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.container.AppContainer;
import app.util.StringUtils;
import app.prefs.AppPreferences;
import app.datastore.PreferenceKeys;
import app.audio.handler.BaseAudioService;
import app.billing.PurchaseListHolder;
import app.push.PushTagSwitchListener;
import app.navigation.OverlayController;
import app.jalnetor.ArticleConfig;
import app.jalnetor.ScrollOverride;
import app.widget.ToastMessage;
import app.color.ColorUtils;
import display.NightModeHelper;

/**
 * Callbacks used in MainContentActivity: back press handling, access token changes
 * and article configuration updates.
 */
public final class MainContentResultHandler implements Function1 {

    /**
     * 0 is the back press, 1 the access token change, and any other value the article
     * configuration. The kind also decides how invoke casts its argument.
     */
    public final int kind;

    public final MainContentActivity activity;

    public MainContentResultHandler(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object data) {
        switch (kind) {
            case 0:
                MainContentActivity activity = this.activity;
                Log.d("MainContentActivity", "onBackPressedCallback");
                boolean isPendingDialog = activity.hasPendingDialog();
                // A press goes past this check only when no dialog is pending, the WebView
                // controller returns false and isStopped is still false.
                if (isPendingDialog || activity.webViewController.handleBackPressed(activity) || activity.isStopped) {
                    return Unit.INSTANCE;
                }

                // Any earlier navigation job gets g(null) before a new one replaces it below.
                if (activity.navigationJob != null) {
                    activity.navigationJob.g(null);
                }

                final String stopMessage = activity.getString(R.string.toast_tap_to_quit, new Object[0]);
                Toast.makeText(activity, new ToastMessage(stopMessage), Toast.LENGTH_LONG).show();
                // Setting isStopped and disabling the callback keep this branch from acting on the
                // next press.
                activity.isStopped = true;
                if (activity.backPressCallback != null) {
                    activity.backPressCallback.setEnabled(false);
                }
                // The new job wraps MainContentJob with kind 5 and is kept in navigationJob, so a
                // later press can pass it g(null).
                activity.navigationJob = kg.w_2.q(x0_2.d(activity), null, null, new MainContentJob(activity, null, 5), 3);
                return Unit.INSTANCE;
            case 1:
                final Context context = this.activity;
                // The argument is the new token; the isNullOrEmpty check treats both null and
                // empty as logged out.
                final String accessToken = (String)data;
                if (StringUtils.isNullOrEmpty(accessToken)) {
                    // The toast and the audio refresh happen only when the token differs from the
                    // stored one. With "abc" stored, an empty new token gives the logout toast,
                    // while passing the stored value again gives none.
                    if (!Intrinsics.areEqual(accessToken, AppPreferences.getPreferences().getString("account_access_token", null))) {
                        final Context applicationContext = AppContainer.getInstance().getApplicationContext();
                        final String text = applicationContext != null
                                ? applicationContext.getString(R.string.customer_management_logout_successful, new Object[0])
                                : null;
                        Toast.makeText(applicationContext, new ToastMessage(text), Toast.LENGTH_LONG).show();
                        // A running audio service is sent an intent whose refresh session and
                        // media content extra is "true".
                        if (BaseAudioService.isServiceRunning) {
                            final Intent serviceIntent = new Intent(context.getApplicationContext(), AppAudioService.class);
                            serviceIntent.putExtra("audioservice.INTENT_ACTION_REFRESH_SESSION_AND_MEDIA_CONTENT", "true");
                            context.startService(serviceIntent);
                        }
                    }
                    // Clearing the token also resets the playlist sync state to an empty UUID and
                    // a timestamp of 0.
                    final SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putString("account_access_token", null);
                    editor.apply();
                    AppContainer.getInstance().getDataStoreManager().putString(PreferenceKeys.playlistSyncUuid, "", context);
                    AppContainer.getInstance().getDataStoreManager().putLong(PreferenceKeys.playlistSyncTimestamp, 0L, context);
                }
                else {
                    if (!Intrinsics.areEqual(accessToken, AppPreferences.getPreferences().getString("account_access_token", null))) {
                        final Context applicationContext = AppContainer.getInstance().getApplicationContext();
                        final String text = applicationContext != null
                                ? applicationContext.getString(R.string.customer_management_login_successful, new Object[0])
                                : null;
                        Toast.makeText(applicationContext, new ToastMessage(text), Toast.LENGTH_LONG).show();
                        if (BaseAudioService.isServiceRunning) {
                            final Intent serviceIntent = new Intent(context.getApplicationContext(), AppAudioService.class);
                            serviceIntent.putExtra("audioservice.INTENT_ACTION_REFRESH_SESSION_AND_MEDIA_CONTENT", "true");
                            context.startService(serviceIntent);
                        }
                    }
                    // The token is stored even when it equals the stored one; only the toast and
                    // the audio refresh depend on a change.
                    final SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                    editor.putString("account_access_token", accessToken);
                    editor.apply();
                    // Account linking work is enqueued only when PurchaseListHolder reports
                    // purchases. It runs under the unique name "link_account_work" with
                    // APPEND_OR_REPLACE.
                    if (PurchaseListHolder.instance.hasPurchases()) {
                        final b3.b0_2 accountLinkingWork = (b3.b0_2) ((b3.a0_2) new b3.a0_2(LinkAccountWorker.class).g()).b();
                        c3.y_2.e(AppContainer.getInstance()).c("link_account_work", b3.m_2.APPEND_OR_REPLACE, accountLinkingWork);
                    }
                }
                return Unit.INSTANCE;
            default:
                activity = this.activity;
                final ArticleConfig articleConfig = (ArticleConfig)data;
                // The magazine bottom sheet is toggled before the push bar and scroll handling.
                activity.webViewController.toggleMagazineSheet(activity, articleConfig.isMagazineBottomSheetEnabled);

                // The push bar views are kept on the activity's nightModeHolder, a
                // PushTagSwitchListener that also becomes the switch's check change listener.
                final PushTagSwitchListener pushBar = activity.nightModeHolder;
                final boolean showPushBar = articleConfig.isPushBarEnabled;
                final String description = articleConfig.pushSubscriptionName;
                final String pushTag = articleConfig.pushSubscriptionTag;
                final String lightColor = articleConfig.headerBarLightColor;
                final String darkColor = articleConfig.headerBarDarkColor;
                // views of the push bar are looked up lazily
                if (pushBar.pushBarLayout == null) {
                    pushBar.pushBarLayout = (LinearLayout) activity.findViewById(R.id.push_bar_layout);
                }
                if (pushBar.pushBarDescription == null) {
                    pushBar.pushBarDescription = (TextView) activity.findViewById(R.id.push_bar_description);
                }
                if (pushBar.pushBarSwitch == null) {
                    final SwitchMaterial pushBarSwitch = (SwitchMaterial) activity.findViewById(R.id.push_bar_switch);
                    pushBar.pushBarSwitch = pushBarSwitch;
                    pushBarSwitch.setOnCheckedChangeListener(pushBar);
                }
                if (pushBar.pushBarIcon == null) {
                    pushBar.pushBarIcon = (ImageView) activity.findViewById(R.id.push_bar_icon);
                }
                if (pushBar.pushBarSeparator == null) {
                    pushBar.pushBarSeparator = (LinearLayout) activity.findViewById(R.id.push_bar_separator);
                    // Separator visibility comes from a boolean resource, read once when the
                    // separator view is first looked up.
                    pushBar.isSeparatorVisible = activity.getResources().getBoolean(R.bool.is_push_bar_separator_visible);
                }
                // The bar is shown only when the config enables it and pushTag is not already
                // among the stored push tags; otherwise it is hidden.
                if (showPushBar && !AppPreferences.getPushTags().contains(pushTag)) {
                    // The default background is the theme's bright background color. The config
                    // colors replace it only when both strings are non-empty and both parse.
                    int backgroundColor = c5_2.v(pushBar.pushBarLayout, R.attr.colorBrightBackground);
                    if (lightColor.length() > 0 && darkColor.length() > 0) {
                        try {
                            // Both colors are parsed before one is chosen, so a single invalid
                            // value keeps the default in both modes. For example, a dark color of
                            // "#12" throws and leaves the default even in light mode.
                            final int parsedLightColor = Color.parseColor(lightColor);
                            final int parsedDarkColor = Color.parseColor(darkColor);
                            if (NightModeHelper.isNightMode(activity)) {
                                backgroundColor = parsedDarkColor;
                            } else {
                                backgroundColor = parsedLightColor;
                            }
                        } catch (Exception e) {
                            Log.e("ColorUtils",
                                    "falling back to default colors due to invalid hex code(s): " + lightColor + " | " + darkColor);
                        }
                    }
                    pushBar.pushBarLayout.setBackgroundColor(backgroundColor);
                    // Icon and text turn black on a background that ColorUtils.isBrightColor calls
                    // bright, and white otherwise.
                    final boolean isBright = ColorUtils.isBrightColor(backgroundColor);
                    pushBar.pushBarIcon.setColorFilter(isBright ? Color.BLACK : Color.WHITE);
                    pushBar.pushBarDescription.setTextColor(isBright ? Color.BLACK : Color.WHITE);
                    pushBar.pushTag = pushTag;
                    // The switch starts off because the shown tag is not among the stored push
                    // tags.
                    pushBar.pushBarSwitch.setChecked(false);
                    pushBar.pushBarDescription.setText(activity.getString(R.string.push_bar_description, description));
                    pushBar.pushBarLayout.setVisibility(View.VISIBLE);
                    pushBar.pushBarSeparator.setVisibility(pushBar.isSeparatorVisible ? View.VISIBLE : View.GONE);
                } else {
                    pushBar.pushBarLayout.setVisibility(View.GONE);
                }

                // Scroll enforcement changes only when the fragment in the top navigation
                // container exists and its q() returns true. Any other ScrollOverride value leaves
                // it as it is.
                final ScrollOverride scrollOverride = articleConfig.scrollOverride;
                if (scrollOverride == ScrollOverride.ENFORCE_SCROLL) {
                    final OverlayController fragmentNavigator = activity.fragmentNavigator;
                    final j1.v_2 topNavFragment = activity.a0().D(R.id.top_nav_fragment_container);
                    if (topNavFragment != null && topNavFragment.q()) {
                        fragmentNavigator.setScrollEnforced(activity, true);
                    }
                }
                else if (scrollOverride == ScrollOverride.ENFORCE_NO_SCROLL) {
                    final OverlayController fragmentNavigator2 = activity.fragmentNavigator;
                    final j1.v_2 topNavFragment2 = activity.a0().D(R.id.top_nav_fragment_container);
                    if (topNavFragment2 != null && topNavFragment2.q()) {
                        fragmentNavigator2.setScrollEnforced(activity, false);
                    }
                }
                return Unit.INSTANCE;
        }
    }

}
