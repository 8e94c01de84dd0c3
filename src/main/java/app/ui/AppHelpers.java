/*
 * Shared static helpers for several activities. They map the five top-level web view slots to
 * start URLs under the home URL and to appnav parameters, reload the active web view, style
 * buttons and alert dialogs, size bottom sheets on tablets, and build a preconfigured balloon
 * popup and the dark mode choice dialog. reloadMainContent repeats the same slot-to-path table as
 * urlForSection, so the two must change together. showDarkModeDialog builds its dialog and hands
 * it to styleAlertDialog, which shows it and then styles its message, title and buttons through
 * styleButtonDefault and styleButton. The two static tooltip request fields are the only state
 * held here.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import java.util.List;
import java.util.Timer;

import app.container.AppContainer;
import app.devsettings.ActivityTimerTask;
import app.fonts.FontLoader;
import app.listener.DialogClickListener;
import app.magazine.MagazineSheet;
import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewScripts;
import app.jalnetor.WebViewSlot;
import app.prefs.AppPreferences;
import rating.RatingDialogClickListener2;
import app.text.TextUtil;
import app.widget.WidgetViewUtils;

/**
 * App-level utility functions for UI logic that is used across multiple activities.
 */
public abstract class AppHelpers {

    public static helpers.TooltipRequest cachedInstance;
    /**
     * Created once when the class is loaded and shared by every caller; being final, it cannot be
     * replaced.
     */
    public static final helpers.TooltipRequest instance = new helpers.TooltipRequest();

    /**
     * Replaces the "d" query parameter of the URL with a random app identifier, if enabled.
     */
    public static String appendAppIdParameter(String url) {
        // The blank page is returned unchanged, and so is every URL while developer mode is off.
        // url must not be null, because equals is called on it.
        if (!url.equals("about:blank")) {
            if (AppContainer.getInstance().developerMode) {
                // Removing any existing d parameter first keeps repeated calls from stacking
                // several d parameters onto the URL.
                final String urlWithoutParameter = WidgetViewUtils.removeQueryParameter(url, "d");
                final StringBuilder randomId = new StringBuilder();
                // Builds 8 characters, each taken from the 36-character alphabet. Math.random() *
                // 36 lies in [0, 36), so the cast gives an index from 0 to 35 and never runs past
                // the end. A result looks like d=android-app-7QK2ZB0M.
                for (int i = 0; i < 8; i++) {
                    randomId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt((int) (Math.random() * 36)));
                }
                url = WidgetViewUtils.appendQueryParameters(urlWithoutParameter,
                        new String[]{"d=android-app-".concat(randomId.toString())});
                return url;
            }
        }
        return url;
    }

    /**
     * Restrict the width of the dialog wrapping the bottom sheet dialog to a reduced width on bigger
     * screens in landscape orientation.
     */
    public static void limitSheetWidth(final BottomSheetDialogFragment bottomSheetDialog) {
        // Only devices with the is_tablet resource flag are changed; on other devices the sheet
        // keeps whatever layout it already has.
        if (bottomSheetDialog.getResources().getBoolean(R.bool.is_tablet)) {
            final Configuration screenConfiguration = bottomSheetDialog.getResources().getConfiguration();
            final int bottomSheetMaxWidthDp =
                    bottomSheetDialog.getResources().getInteger(R.integer.bottom_sheet_tablet_max_width_dp);
            // Example: with a 600 dp limit, a landscape screen 960 dp wide gets a 600 dp sheet.
            // The same tablet in portrait, or a landscape screen only 560 dp wide, takes the else
            // branch and gets full width.
            if (screenConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    screenConfiguration.screenWidthDp > bottomSheetMaxWidthDp) {
                // getDialog() must already return the dialog when this runs; if it returns null,
                // the getWindow() call throws a NullPointerException.
                final Window dialogWindow = bottomSheetDialog.getDialog().getWindow();
                // The dp limit is converted to pixels because Window.setLayout takes pixel sizes,
                // and the height stays MATCH_PARENT.
                dialogWindow.setLayout(
                        DensityUtils.dpToPx(bottomSheetMaxWidthDp, bottomSheetDialog.requireContext()),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                final Window dialogWindow = bottomSheetDialog.getDialog().getWindow();
                dialogWindow.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Creates a preconfigured balloon popup bound to the given lifecycle owner.
     */
    public static pb.l_2 createBalloon(final int autoDismissDuration, final int textColor, final boolean dismissWhenOutsideTouch, final androidx.lifecycle.v_2 lifecycleOwner, final Context context) {
        // Every builder field first gets a default, then many are assigned again further down.
        // Where a field is set twice (a, b, c, n, m, r, w, x, G, O) the later assignment wins, so
        // a change made only in the first block has no effect.
        final pb.j_2 builder = new pb.j_2();
        builder.a = Integer.MIN_VALUE;
        // Starts from the full system display width in pixels; the assignment further down
        // replaces it with a 400 dp value.
        builder.b = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels).x;
        builder.c = Integer.MIN_VALUE;
        builder.l = true;
        builder.m = Integer.MIN_VALUE;
        // Unit 1 in these applyDimension calls is TypedValue.COMPLEX_UNIT_DIP. Each value is
        // therefore a dp size converted to pixels with the system display density, not the
        // caller's context.
        builder.n = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 12, Resources.getSystem().getDisplayMetrics()));
        builder.o = Integer.MIN_VALUE;
        builder.p = Integer.MIN_VALUE;
        builder.q = 0.5f;
        builder.r = pb.d_2.ALIGN_BALLOON;
        builder.s = pb.c_2.ALIGN_ANCHOR;
        builder.t = pb.b_2.BOTTOM;
        builder.v = 2.5f;
        builder.w = -16777216;
        builder.x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, Resources.getSystem().getDisplayMetrics());
        builder.y = "";
        builder.z = -1;
        builder.A = 12.0f;
        builder.B = 17;
        builder.C = pb.t_2.START;
        com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 28, Resources.getSystem().getDisplayMetrics()));
        com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 28, Resources.getSystem().getDisplayMetrics()));
        com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 8, Resources.getSystem().getDisplayMetrics()));
        builder.D = 1.0f;
        builder.E = TypedValue.applyDimension(1, 2, Resources.getSystem().getDisplayMetrics());
        builder.G = true;
        builder.H = true;
        builder.J = true;
        builder.K = -1L;
        builder.M = Integer.MIN_VALUE;
        builder.N = Integer.MIN_VALUE;
        builder.O = pb.n_2.FADE;
        builder.P = tb.a_2.FADE;
        builder.Q = 500L;
        builder.R = pb.p_2.NONE;
        builder.S = Integer.MIN_VALUE;
        // Layout direction is read from the caller's context, unlike the sizes. In right-to-left
        // layouts T is true and U is -1; otherwise T is false and U is 1.
        final boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        builder.T = isRtl;
        builder.U = !isRtl ? 1 : -1;
        builder.V = true;
        builder.W = true;
        builder.X = true;
        builder.Y = true;
        builder.L = lifecycleOwner;
        builder.a = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, Integer.MIN_VALUE, Resources.getSystem().getDisplayMetrics()));
        builder.c = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, Integer.MIN_VALUE, Resources.getSystem().getDisplayMetrics()));
        builder.b = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 400, Resources.getSystem().getDisplayMetrics()));
        // The caller's auto-dismiss duration is stored in F unchanged; no other line sets F.
        builder.F = autoDismissDuration;
        builder.r = pb.d_2.ALIGN_ANCHOR;
        builder.n = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 10, Resources.getSystem().getDisplayMetrics()));
        builder.q = 0.5f;
        builder.u = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics()));
        builder.d = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics()));
        builder.e = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics()));
        builder.f = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics()));
        builder.g = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics()));
        builder.j = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
        builder.k = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
        builder.i = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
        builder.h = com.bumptech.glide.e_2.x(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
        builder.x = TypedValue.applyDimension(1, 0, Resources.getSystem().getDisplayMetrics());
        // The caller's colour overwrites both w and m, replacing the defaults assigned in the
        // first block.
        builder.w = textColor;
        builder.m = textColor;
        builder.O = pb.n_2.NONE;
        builder.R = pb.p_2.NONE;
        builder.I = true;
        // G takes the caller's outside-touch flag directly, replacing the earlier true.
        builder.G = dismissWhenOutsideTouch;
        if (!dismissWhenOutsideTouch) {
            builder.V = dismissWhenOutsideTouch;
        }

        builder.V = false;

        return new pb.l_2(context, builder);
    }


    /**
     * Reloads the currently selected (top level or lower level) web view.
     */
    public static void reloadMainContent(final MainContentActivity mainContentActivity) {

        // The retry spinner is shown only when the current layout contains it; findViewById
        // returns null otherwise.
        final ProgressBar noConnectionSpinner =
                mainContentActivity.findViewById(R.id.no_connection_retry_loading_spinner);
        if (noConnectionSpinner != null) {
            noConnectionSpinner.setVisibility(View.VISIBLE);
        }
        // Cancelling the previous timer before replacing it discards its pending task. Each call
        // therefore leaves at most one ActivityTimerTask from this method, which runs once after
        // 2000 ms.
        if (mainContentActivity.autoHideTimer != null) {
            mainContentActivity.autoHideTimer.cancel();
        }
        mainContentActivity.autoHideTimer = null;
        mainContentActivity.autoHideTimer = new Timer();
        mainContentActivity.autoHideTimer.schedule(new ActivityTimerTask(mainContentActivity, 0), 2000);

        final JalneTorController webViewController = mainContentActivity.webViewController;
        final WebViewSlot currentlySelectedWebViewSlot = webViewController.getActiveSlot(mainContentActivity);

        final WebView currentlySelectedWebView = webViewController.getActiveWebView(mainContentActivity);
        // The active web view is resumed before any script or load, since WebView.onResume
        // restarts processing that onPause stopped.
        currentlySelectedWebView.onResume();
        WebViewScripts.evaluate(currentlySelectedWebView, "", true);

        // Top-level slots load their section start page. For example, TOP_LEVEL_WEB_VIEW_04 loads
        // the home URL followed by games/. Any slot not listed, including TOP_LEVEL_WEB_VIEW_01,
        // loads the bare home URL.
        if (currentlySelectedWebViewSlot.isTopLevel) {
            // load the start URL of the section
            String targetUrl;
            switch (currentlySelectedWebViewSlot) {
                case TOP_LEVEL_WEB_VIEW_02:
                    targetUrl = UrlHelper.getHomeUrl() + "schlagzeilen/";
                    break;
                case TOP_LEVEL_WEB_VIEW_03:
                    targetUrl = UrlHelper.getHomeUrl() + "spiegel/";
                    break;
                case TOP_LEVEL_WEB_VIEW_04:
                    targetUrl = UrlHelper.getHomeUrl() + "games/";
                    break;
                case TOP_LEVEL_WEB_VIEW_05:
                    targetUrl = UrlHelper.getHomeUrl() + "assets/app/sections-menu.html";
                    break;
                default:
                    targetUrl = UrlHelper.getHomeUrl();
                    break;
            }
            currentlySelectedWebView.loadUrl(targetUrl);

            // reload magazine
            final MagazineSheet magazineSheet = webViewController.magazineSheet;
            final MainContentWebView magazineWebView = (MainContentWebView) magazineSheet.webView;
            // The magazine sheet's web view is reloaded only if it exists, so a sheet that has no
            // web view is skipped.
            if (magazineWebView != null) {
                WebViewScripts.evaluate(magazineWebView, "", false);
                magazineWebView.reload();
            }
        } else {
            // reload the last requested url
            if (!TextUtil.isNullOrEmpty(webViewController.lastRequestedUrl)) {
                // Reached only when lastRequestedUrl is neither null nor empty. Otherwise the else
                // branch selects TOP_LEVEL_WEB_VIEW_01 instead of loading nothing.
                currentlySelectedWebView.loadUrl(webViewController.lastRequestedUrl);
            } else {
                // otherwise switch to the landing page
                webViewController.handleTopLevelTargetPressed(mainContentActivity, WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
            }
        }
    }

    /**
     * Checks whether the URL contains one of the app navigation parameters.
     */
    public static boolean isAppNavUrl(final String url) {
        // Null or empty input returns false before any of the five checks run. The parameter
        // strings are the ones navParamForSection returns, so adding a section means updating both
        // methods.
        return url != null && !url.isEmpty() && (
                ig.g_2.g0(url, "appnav=magazin", false)
                        || ig.g_2.g0(url, "appnav=startseite", false)
                        || ig.g_2.g0(url, "appnav=schlagzeilen", false)
                        || ig.g_2.g0(url, "appnav=games", false)
                        || ig.g_2.g0(url, "appnav=rubriken", false));
    }


    /**
     * Styles a button, dependent on the widget appearance settings
     */
    public static void styleButton(final Button button, final boolean styledText, final boolean letterSpacing0,
                                   final boolean darkModeOn) {
        // A null button is tolerated: every step checks for it, so null does nothing. The bold
        // font is applied whenever the button exists, whatever the other flags say.
        if (button != null) {
            // use the bold UI font for the button
            button.setTypeface(FontLoader.getTypeface(AppContainer.getInstance().getApplicationContext(), "fonts/SpiegelSans4UI-Bold.otf"));
        }
        // add styling to the buttons if requested
        if (styledText && button != null) {
            // Dark mode only chooses which colour pair is used, and it matters only when
            // styledText is true.
            if (darkModeOn) {
                button.setTextColor(button.getContext().getColor(R.color.night_widget_config_text));
                button.setBackgroundColor(button.getContext().getColor(R.color.night_widget_config_background));
            } else {
                button.setTextColor(button.getContext().getColor(R.color.widget_config_text));
                button.setBackgroundColor(button.getContext().getColor(R.color.widget_config_background));
            }
        }
        // add settings for setLetterSpacing
        if (letterSpacing0) {
            if (button != null) {
                button.setLetterSpacing(0f);
            }
        }
    }

    /**
     * Styles a button with app default.
     */
    public static void styleButtonDefault(final Button button, final int flags) {
        // Each flag bit switches a feature off: bit 2 suppresses the colours and bit 4 the zero
        // letter spacing. Example: flags 14 (binary 1110) has both bits set, so only the bold font
        // is applied; flags 0 would also apply colours and zero spacing. Dark mode is always false
        // here.
        styleButton(button, (flags & 2) == 0, (flags & 4) == 0, false);
    }

    /**
     * Returns the URL for the given section slot.
     */
    public static String urlForSection(final WebViewSlot slot) {
        // Null falls back to the home URL, as do TOP_LEVEL_WEB_VIEW_01 and any slot not listed,
        // such as LOWER_LEVEL_WEB_VIEW.
        if (slot == null) return UrlHelper.getHomeUrl();
        switch (slot) {
            case TOP_LEVEL_WEB_VIEW_01: return UrlHelper.getHomeUrl();
            case TOP_LEVEL_WEB_VIEW_02: return UrlHelper.getHomeUrl() + "schlagzeilen/";
            case TOP_LEVEL_WEB_VIEW_03: return UrlHelper.getHomeUrl() + "spiegel/";
            case TOP_LEVEL_WEB_VIEW_04: return UrlHelper.getHomeUrl() + "games/";
            case TOP_LEVEL_WEB_VIEW_05: return UrlHelper.getHomeUrl() + "assets/app/sections-menu.html";
            default: return UrlHelper.getHomeUrl();
        }
    }

    /**
     * Returns the appnav parameter for the given section slot, or null if none.
     */
    public static String navParamForSection(final WebViewSlot slot) {
        // Null and any slot not listed give null, so lower-level pages get no appnav parameter.
        // TOP_LEVEL_WEB_VIEW_03 maps to appnav=magazin, not to its own path name.
        if (slot == null) return null;
        switch (slot) {
            case TOP_LEVEL_WEB_VIEW_01: return "appnav=startseite";
            case TOP_LEVEL_WEB_VIEW_02: return "appnav=schlagzeilen";
            case TOP_LEVEL_WEB_VIEW_03: return "appnav=magazin";
            case TOP_LEVEL_WEB_VIEW_04: return "appnav=games";
            case TOP_LEVEL_WEB_VIEW_05: return "appnav=rubriken";
            default: return null;
        }
    }

    /**
     * Determines which top-level section slot a URL belongs to, based on the configured base URLs.
     */
    public static WebViewSlot sectionForUrl(final String url) {
        // The tests run in this order and the first match wins, so the bare home URL is tried
        // before the longer section URLs. A URL that matches none is treated as a lower-level
        // page.
        if (ig.n_2.a0(url, UrlHelper.getHomeUrl())) return WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
        if (ig.n_2.a0(url, UrlHelper.getHomeUrl() + "schlagzeilen/")) return WebViewSlot.TOP_LEVEL_WEB_VIEW_02;
        if (ig.n_2.a0(url, UrlHelper.getHomeUrl() + "spiegel/")) return WebViewSlot.TOP_LEVEL_WEB_VIEW_03;
        if (ig.n_2.a0(url, UrlHelper.getHomeUrl() + "games/")) return WebViewSlot.TOP_LEVEL_WEB_VIEW_04;
        if (ig.n_2.a0(url, UrlHelper.getHomeUrl() + "assets/app/sections-menu.html")) return WebViewSlot.TOP_LEVEL_WEB_VIEW_05;
        return WebViewSlot.LOWER_LEVEL_WEB_VIEW;
    }

    /**
     * Checks whether the provided String is contained in the provided List<String>.
     *
     * @param stringToCheck The String to be searched for.
     * @return True if the String is found, otherwise false.
     */
    public static boolean containsString(final String stringToCheck, final List<String> list) {
        // Linear scan that stops at the first equal element; an empty list gives false and
        // duplicates change nothing. The list must be non-null, and stringToCheck must be non-null
        // whenever the list has elements, since equals is called on it.
        boolean isContained = false;
        for (String currentString : list) {
            if (stringToCheck.equals(currentString)) {
                isContained = true;
                break;
            }
        }

        return isContained;
    }

    /**
     * Styles the alert dialog, particularly the possibly existing title.
     */
    public static void styleAlertDialog(final j.f_2 alertDialog) {
        // The dialog is shown before any styling, so the views looked up below come from the
        // dialog as shown. Calling this method therefore also displays the dialog, which is how
        // showDarkModeDialog puts its dialog on screen.
        alertDialog.show();

        // use the regular UI font for the message
        final TextView messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
        if (messageTextView != null) {
            messageTextView.setTypeface(FontLoader.getTypeface(AppContainer.getInstance().getApplicationContext(),
                    "fonts/SpiegelSans4UI-Regular.otf"));
        }

        // The title view id is resolved by name at runtime. getIdentifier returns 0 when no such
        // id exists, and the check below then skips title styling.
        final int titleId = AppContainer.getInstance().getResources().getIdentifier("alertTitle", "id",
                AppContainer.getInstance().getPackageName());
        if (titleId > 0) {
            final TextView titleTextView = (TextView) alertDialog.findViewById(titleId);
            if (titleTextView != null) {
                titleTextView.setTypeface(FontLoader.getTypeface(AppContainer.getInstance().getApplicationContext(),
                        "fonts/SpiegelSans4UI-Bold.otf"));
            }
        }

        // style possibly existing buttons
        styleButtonDefault(alertDialog.f(AlertDialog.BUTTON_POSITIVE), 14);
        // Flags 14 leave only the bold font on each button, and styleButton ignores a null button.
        styleButtonDefault(alertDialog.f(AlertDialog.BUTTON_NEGATIVE), 14);
        styleButtonDefault(alertDialog.f(AlertDialog.BUTTON_NEUTRAL), 14);
    }

    /**
     * Shows the dialog for choosing the dark mode setting.
     */
    public static void showDarkModeDialog(final MainContentActivity mainContentActivity) {
        final y7.b_2 builder = new y7.b_2(mainContentActivity);

        final String sixthOption;
        // Below Android 9 (P) the third choice uses the dark_mode_settings_dialog_battery string,
        // and from P on the dark_mode_settings_dialog_system string. The id stored for it is
        // dark_mode_system either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sixthOption = mainContentActivity.getString(R.string.dark_mode_settings_dialog_battery);
        } else {
            sixthOption = mainContentActivity.getString(R.string.dark_mode_settings_dialog_system);
        }

        final String darkModeSetting = AppPreferences.getDarkModeSetting();
        final int checkedItem;
        // Maps the stored setting to a list index: dark_mode_on is 0, dark_mode_off is 1, and any
        // other value selects 2.
        if (zf.j_2.a(darkModeSetting, "dark_mode_on")) {
            checkedItem = 0;
        } else if (zf.j_2.a(darkModeSetting, "dark_mode_off")) {
            checkedItem = 1;
        } else {
            checkedItem = 2;
        }

        // itemIds, items and checkedItem share indices, so all three must keep the same order. The
        // click listener receives the ids array together with the activity.
        final String[] itemIds = new String[]{"dark_mode_on", "dark_mode_off", "dark_mode_system"};

        final String[] items = new String[]{
                mainContentActivity.getString(R.string.dark_mode_settings_dialog_on),
                mainContentActivity.getString(R.string.dark_mode_settings_dialog_off),
                sixthOption
        };
        final j.b_2 alertParams = (j.b_2) builder.A;
        alertParams.d = mainContentActivity.getString(R.string.dark_mode_settings_dialog_title);
        alertParams.o = items;
        alertParams.q = new RatingDialogClickListener2(1, itemIds, mainContentActivity);
        alertParams.y = checkedItem;
        alertParams.x = true;

        builder.A(R.string.dark_mode_settings_dialog_button_cancel, new DialogClickListener(0));

        final j.f_2 alertDialog = builder.g();
        // styleAlertDialog is what displays the built dialog and applies the fonts.
        styleAlertDialog(alertDialog);
    }
}
