/*
 * Handles a click for several dialogs, choosing the behaviour from the action given at
 * construction and casting obj and extra to whatever that behaviour expects. Action 0 reacts to a
 * rating result: a zero rating launches a job, and any other rating marks the prompt as never to
 * be shown again and opens a follow-up dialog whose texts and positive button depend on whether
 * the rating is below 4. Action 1 applies the chosen dark-mode option, saves it and refreshes
 * widgets when it changed. Action 2 compares typed text with two built strings to enable developer
 * entries. Any other action opens the string in obj as a link.
 */
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.x0_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.rating.MaterialAppRatingDialogFragment;

import app.core.DispatchHandler;
import app.core.WidgetUpdater;

import app.container.AppContainer;

import coroutines.BuildersKt;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.AppPreferences;

import app.datastore.PreferenceKeys;

import app.ui.AppHelpers;

import app.devsettings.MainContentJob;

import compat.AlertParams;

import connectivity.ConnectivityUtils;

/**
 * Click listener shared by several dialogs; the action value selects the behaviour.
 */
public final class RatingDialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; see the list of values there.
     */
    public final int action;
    /**
     * Second argument of the branch: the dialog fragment for action 0, the activity for actions 1
     * and 2, and a Context for any other value.
     */
    public final Object extra;
    /**
     * First argument of the branch: the rating result, the option keys, the text field, or the
     * link to open, for action 0, 1, 2 or any other value.
     */
    public final Object obj;

    /**
     * Instantiates a new Rating dialog click listener 2.
     *
     * @param action the behaviour to run on click
     * @param obj the first value the behaviour works on
     * @param extra the second value the behaviour works on
     */
    public RatingDialogClickListener2(int action, Object obj, Object extra) {
        this.action = action;
        this.obj = obj;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // action values:
        // 0 --> rating dialog result
        // 1 --> dark mode selection
        // 2 --> developer settings unlock
        // other --> open a link
        switch (action) {
            case 0:
                ratingdata.RatingResult result = (ratingdata.RatingResult) obj;
                MaterialAppRatingDialogFragment dialogFragment = (MaterialAppRatingDialogFragment) extra;

                // The rating is cast to int before the tests below: 0 takes the job branch, 1 to 3
                // the negative dialog, and 4 or more the positive one.
                int rateNumber = (int) result.getRateNumber();
                String comment = result.getComment();

                ratingcallback.RatingCallback listener = dialogFragment.getRatingListener();
                // With no listener set, nothing happens; a listener that is not a
                // MainContentActivity makes the cast below throw ClassCastException.
                if (listener != null) {
                    MainContentActivity activity = (MainContentActivity) listener;
                    if (rateNumber == 0) {
                        // For a zero rating, isShowingAppRatingDialog and the stored status are
                        // left unchanged; only the job is started.
                        BuildersKt.launch$default(x0_2.d(activity), null, null, new MainContentJob(activity, null, 3), 3);
                    } else {
                        activity.isShowingAppRatingDialog = false;
                        if (rateNumber < 4) {
                            // Both nonzero branches store SHOW_NEVER before building their dialog,
                            // so the prompt stays off after any nonzero rating.
                            AppContainer.getApplication().getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_NEVER", activity);

                            dialogs.DialogBuilder builder = new dialogs.DialogBuilder(activity);
                            String title = activity.getString(R.string.app_rating_negative_title);
                            AlertParams params = (AlertParams) builder.params;
                            params.title = title;
                            params.message = activity.getString(R.string.app_rating_negative_description);
                            params.cancelable = true;
                            builder.setPositiveButton(activity.getString(R.string.app_rating_negative_button_contact),
                                    new RatingDialogClickListener(activity, 1));
                            builder.setNegativeButton(activity.getString(R.string.app_rating_negative_button_cancel), null);
                            AppHelpers.styleAlertDialog(builder.create());
                        } else {
                            AppContainer.getApplication().getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_NEVER", activity);
                            dialogs.DialogBuilder builder1 = new dialogs.DialogBuilder(activity);
                            String title1 = activity.getString(R.string.app_rating_positive_title);
                            AlertParams params1 = (AlertParams) builder1.params;
                            params1.title = title1;
                            params1.message = activity.getString(R.string.app_rating_positive_description);
                            params1.cancelable = true;
                            builder1.setPositiveButton(activity.getString(R.string.app_rating_positive_button_google),
                                    new RatingDialogClickListener(activity, 0));
                            builder1.setNegativeButton(activity.getString(R.string.app_rating_positive_button_cancel), null);
                            AppHelpers.styleAlertDialog(builder1.create());
                        }
                    }
                }
                break;

            case 1:
                final String[] darkmodeOptions = (String[]) obj;
                final MainContentActivity activity1 = (MainContentActivity) extra;
                // which is the index of the tapped option, so obj must list the option keys in
                // display order; an unknown key changes no mode but is still saved below.
                switch (darkmodeOptions[which]) {
                    case "dark_mode_off":
                        // AppCompatDelegate constants: 1 is MODE_NIGHT_NO and 2 is MODE_NIGHT_YES.
                        AppCompatDelegate.setDefaultNightMode(1);
                        break;
                    case "dark_mode_on":
                        AppCompatDelegate.setDefaultNightMode(2);
                        break;
                    case "dark_mode_system":
                        // Below API 28 the code picks 3, MODE_NIGHT_AUTO_BATTERY; from API 28 on
                        // it picks -1, MODE_NIGHT_FOLLOW_SYSTEM.
                        if (Build.VERSION.SDK_INT < 28) {
                            AppCompatDelegate.setDefaultNightMode(3);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(-1);
                        }
                        break;
                }

                // Taken before the write below; comparing it with the newly chosen key decides
                // whether widgets are refreshed.
                String darkModeSettingBefore = AppPreferences.getDarkModeSetting();
                String darkModeSettingAfter = darkmodeOptions[which];
                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                editor.putString("dark_mode_current_setting", darkModeSettingAfter);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();

                if (!Intrinsics.areEqual(darkModeSettingBefore, darkmodeOptions[which])) {
                    // Each widget kind is refreshed only when such widgets exist, and only when
                    // the setting really changed.
                    if (ConnectivityUtils.hasSmallWidgets(activity1)) {
                        WidgetUpdater.requestWidgetUpdate(activity1);
                    }

                    if (ConnectivityUtils.hasLargeWidgets(activity1)) {
                        DispatchHandler.reloadAllWidgets(activity1);
                    }
                }
                dialog.dismiss();
                break;

            case 2:
                final EditText editText = (EditText) obj;
                final NativeSettingsActivity activity = (NativeSettingsActivity) extra;
                String input = editText.getText().toString();
                int index = 11;
                int[] locks = {61, 54, 53, 55, 40, 88, 122, 104, 54, 119, 106};
                StringBuilder lockBuilder = new StringBuilder();
                // Builds the first comparison string from the table, last element first,
                // subtracting 5 from each code.
                for (int i = 10; -1 < i; i--) {
                    lockBuilder.append((char) (locks[i] - 5));
                }
                // Intrinsics.areEqual is a null-safe equals, so the input must match exactly,
                // letter case included.
                if (Intrinsics.areEqual(input, lockBuilder.toString())) {
                    // we unlock the developer links
                    AppContainer.getApplication().getDataStoreManager().putBoolean(PreferenceKeys.personalizeDev, true, activity);

                    View versionView = activity.versionText;
                    // The version text's listener is removed only on this first match; the second
                    // match below leaves it in place.
                    versionView.setOnClickListener(null);

                    View findViewById = activity.findViewById(R.id.settings_view);
                    activity.addDeveloperLink((LinearLayout) findViewById, true);
                } else {
                    // Reached only when the first string does not match; index still holds 11, so
                    // the loop walks all twelve entries backwards and adds 3 to each code.
                    int[] alternateLocks = {52, 49, 54, 46, 75, 46, 98, 113, 112, 100, 114, 94};
                    StringBuilder alternateLockBuilder = new StringBuilder();
                    for (; -1 < index; index--) {
                        alternateLockBuilder.append((char) (alternateLocks[index] + 3));
                    }
                    if (Intrinsics.areEqual(input, alternateLockBuilder.toString())) {
                        AppContainer.getApplication().getDataStoreManager().putBoolean(PreferenceKeys.personalizeIqdDev, true, activity);
                        View findViewById = activity.findViewById(R.id.settings_view);
                        activity.addDeveloperLink((LinearLayout) findViewById, true);
                    }
                }
                break;

            default:
                // obj must be a String and extra a Context, or these casts throw
                // ClassCastException.
                final String str = (String) obj;
                Bundle bundle = new Bundle();

                bundle.putBoolean(AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_IN_APP_USER_ACTION", true);

                partner.links.ExternalLinkOpener.openContent((Context) extra, str, false);
                break;
        }
    }
}
