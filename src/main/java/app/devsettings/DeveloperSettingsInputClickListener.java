/*
 * Applies the value typed into a developer settings input dialog when its confirm button is
 * clicked, with the kind field deciding what the text means. Kind 0 stores a version code and
 * posts a toast runnable. Kinds 1 and 3 set a home URL override: kind 1 builds it from a build
 * number, and kind 3 takes the text directly. Kind 2 sets a customer management base URL, and any
 * other kind opens the text. All three URL kinds clear the same six UrlHelper cached URLs, set the
 * activity's flagChanged and report the new value through showBaseUrlToast.
 */
package app.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;

import app.container.AppContainer;
import app.prefs.AppPreferences;
import app.util.StringUtils;
import logging.LogHelper;
import app.datastore.PreferenceKeys;
import app.settings.UiRunnable;
import app.ui.UrlHelper;
import partner.links.ExternalLinkOpener;
import app.widget.ToastMessage;

/**
 * Listener for the confirmation button on the various input dialogs in the DeveloperSettingsActivity.
 * {@see DeveloperSettingsActivity}
 */
public final class DeveloperSettingsInputClickListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final DeveloperSettingsActivity activity;

    /**
     * 0 is the version code, 1 the branch build number, 2 the customer management URL and 3 the
     * home URL; any other value opens the text as a URL. DeveloperSettingsButtonListener creates
     * kind 1.
     */
    public final int kind;

    public DeveloperSettingsInputClickListener(EditText input, DeveloperSettingsActivity activity, int kind) {
        this.input = input;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                String versionString = input.getText().toString();

                // A parse failure also yields 0, so an empty entry and text such as "12a" both
                // store 0.
                if (StringUtils.isNullOrEmpty(versionString)) {
                    versionString = "0"; // make sure to reset if empty string got entered
                }

                int version;
                try {
                    version = Integer.parseInt(versionString);
                } catch (NumberFormatException e) {
                    LogHelper.logError("Error parsing developer version code from ", versionString, "DeveloperSettings");
                    version = 0;
                }

                // The parsed value is saved before any toast is chosen, so 0 is written as well,
                // whatever message follows.
                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                editor.putInt("dev_version_code_287543446", version);
                editor.apply();

                // The installed version code is read from the package manager and stays 0 when the
                // lookup fails.
                Context context = AppContainer.getInstance();
                PackageInfo info = null;
                try {
                    info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    LogHelper.logError("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
                }
                int currentVersion = 0;
                if (info != null) {
                    currentVersion = info.versionCode;
                }
                LinearLayout v = activity.findViewById(R.id.settings_view);

                // The version toast appears only for a positive value that differs from the
                // installed one. Entering 500 with 480 installed posts
                // VersionCodeToastRunnable(500, 480). Entering 0 or 480 posts UiRunnable with the
                // installed code instead. Either runnable runs 200 ms later on the settings view.
                if (version > 0 && version != currentVersion) {
                    v.postDelayed(new VersionCodeToastRunnable(activity, version, currentVersion), 200);
                } else {
                    v.postDelayed(new UiRunnable(activity, currentVersion, 3), 200);
                }
                break;
            case 1:
                String buildNumber = input.getText().toString();
                // An empty build number falls back to "0000" before it is passed with the feature
                // branch URL schema string to ig.n_2.c0.
                if (StringUtils.isNullOrEmpty(buildNumber)) {
                    buildNumber = "0000";
                }

                String baseUrlBranchOverride = ig.n_2.c0(activity.getString(R.string.feature_branch_url_schema), "%1s", buildNumber);

                // The resulting override is stored under devHomeUrl and also kept in
                // AppContainer's cachedVersionName field.
                AppContainer.getInstance().getDataStoreManager().putString(PreferenceKeys.devHomeUrl, baseUrlBranchOverride, activity);
                AppContainer.getInstance().cachedVersionName = baseUrlBranchOverride;

                // Resets every cached UrlHelper URL so that none keeps a value from the previous
                // base URL.
                UrlHelper.cachedHomeUrl = null;
                UrlHelper.cachedAccountMenuUrl = null;
                UrlHelper.cachedSectionsUrl = null;
                UrlHelper.cachedSearchUrl = null;
                UrlHelper.cachedAccountHost = null;
                UrlHelper.cachedOnboardingUrl = null;

                // reset the deny list reload timestamp
                AppContainer.getInstance().getDataStoreManager().putLong(PreferenceKeys.urlDenyListReloadTimestampMs, System.currentTimeMillis(), AppContainer.getInstance());

                // The default kind later passes flagChanged to ExternalLinkOpener.openContent.
                activity.flagChanged = true;
                activity.showBaseUrlToast(NavigationTarget.HOME, baseUrlBranchOverride);
                break;
            case 2:
                String cmUrlOverride = input.getText().toString();
                // A "/" is appended only when the text is non-empty and ig.n_2.Z(text, "/", false)
                // returns false. Empty text is stored as it is.
                if (!StringUtils.isNullOrEmpty(cmUrlOverride) && !ig.n_2.Z(cmUrlOverride, "/", false)) {
                    cmUrlOverride += "/";
                }
                // Stored under devCmBaseUrl and mirrored in AppContainer's cachedAuthId field.
                AppContainer.getInstance().getDataStoreManager().putString(PreferenceKeys.devCmBaseUrl, cmUrlOverride, activity);
                AppContainer.getInstance().cachedAuthId = cmUrlOverride;

                activity.flagChanged = true;
                UrlHelper.cachedHomeUrl = null;
                UrlHelper.cachedAccountMenuUrl = null;
                UrlHelper.cachedSectionsUrl = null;
                UrlHelper.cachedSearchUrl = null;
                UrlHelper.cachedAccountHost = null;
                UrlHelper.cachedOnboardingUrl = null;
                activity.showBaseUrlToast(NavigationTarget.CUSTOMER_MANAGEMENT, cmUrlOverride);
                break;
            case 3:
                String baseUrlOverride = input.getText().toString();
                // Uses the same slash handling as kind 2, but unlike kind 1 the text itself
                // becomes the home URL override.
                if (!StringUtils.isNullOrEmpty(baseUrlOverride) && !ig.n_2.Z(baseUrlOverride, "/", false)) {
                    baseUrlOverride += "/";
                }

                AppContainer.getInstance().getDataStoreManager().putString(PreferenceKeys.devHomeUrl, baseUrlOverride, activity);
                AppContainer.getInstance().cachedVersionName = baseUrlOverride;

                UrlHelper.cachedHomeUrl = null;
                UrlHelper.cachedAccountMenuUrl = null;
                UrlHelper.cachedSectionsUrl = null;
                UrlHelper.cachedSearchUrl = null;
                UrlHelper.cachedAccountHost = null;
                UrlHelper.cachedOnboardingUrl = null;

                // reset the deny list reload timestamp
                AppContainer.getInstance().getDataStoreManager().putLong(PreferenceKeys.urlDenyListReloadTimestampMs, System.currentTimeMillis(), AppContainer.getInstance());

                activity.flagChanged = true;
                activity.showBaseUrlToast(NavigationTarget.HOME, baseUrlOverride);
                break;
            default:
                final String urlInput = input.getText().toString();

                // Text that UrlHelper.isMiscellaneous accepts is opened externally only if it has
                // a host or is a mailto link; otherwise an invalid URL toast is shown. All other
                // text goes to openContent together with the activity's flagChanged value.
                if (UrlHelper.isMiscellaneous(urlInput)) {
                    if (UrlHelper.hasHost(urlInput) || UrlHelper.isMailto(urlInput)) {
                        ExternalLinkOpener.openUrl(activity, urlInput);
                    } else {
                        String text = activity.getString(R.string.dev_settings_url_prompt_toast_invalid_url, new Object[0]);
                        Toast.makeText(activity, new ToastMessage(text), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ExternalLinkOpener.openContent(activity, urlInput, activity.flagChanged);
                }
                break;
        }
    }

}
