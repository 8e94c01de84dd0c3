/*
 * Reacts to a push bar switch toggle in two independent steps. If pushTag is non-empty and an FCM
 * token is stored, it enqueues a RegisterRelativePushTagsWorker job that registers or unregisters
 * that single tag, depending on the new checked state. Without a token it shows a long toast about
 * configuration instead. Then, when the switch is turned on, on API 26 or later, with app
 * notifications disabled, it shows a non-cancelable alert with two buttons on the current
 * activity.
 */
package app.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.AlertDialogParams;

import app.clicks.DialogButtonListener;

import app.container.AppContainer;

import app.dialogs.AlertDialogBuilder;

import app.flow.FlowUtils;

import app.ui.AppHelpers;

import app.prefs.AppPreferences;

import util.StringUtils;

import app.widget.ToastMessage;

import androidx.work.Data;
import app.work.ExistingWorkPolicy;
import app.work.OneTimeWorkRequest;
import app.work.OneTimeWorkRequestBuilder;
import app.work.WorkRequestBuilder;

import app.workimpl.WorkManager;

import app.workspec.WorkSpec;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.push.fcm.RegisterRelativePushTagsWorker;

import java.util.LinkedHashMap;

public final class PushTagSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public LinearLayout pushBarLayout;
    public TextView pushBarDescription;
    public LinearLayout pushBarSeparator;
    public ImageView pushBarIcon;
    public SwitchMaterial pushBarSwitch;
    /**
     * Tag id sent to the worker; a null or empty tag skips registration, but the notification
     * check below still runs.
     */
    public String pushTag;
    public boolean isSeparatorVisible;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //noinspection ConstantConditions
        buttonView.getClass();
        if (pushTag != null && pushTag.length() != 0) {
            String tag = pushTag;
            //noinspection ConstantConditions
            tag.getClass();
            Log.d("FCM_LOGGING", "registerPushTagRelative: " + tag);
            String fcmToken = AppPreferences.getFcmToken();
            // The tag has already been checked as non-empty, so in practice only a missing or
            // empty token leads to the toast branch.
            if (!StringUtils.isNullOrEmpty(fcmToken) && !StringUtils.isNullOrEmpty(tag)) {
                // These entries form the worker input: the token, a one-element tag array, the
                // toast mode FAILURE_ONLY and the operation.
                LinkedHashMap<String, Object> mapRelativeTap = new LinkedHashMap<>();
                mapRelativeTap.put("fcm_device_token", fcmToken);
                mapRelativeTap.put("tag_source_ids", new String[]{tag});
                mapRelativeTap.put("toast_behavior", "FAILURE_ONLY");
                // Checked maps to REG and unchecked to UREG, so turning the switch on and then off
                // enqueues a register and then an unregister for the same tag.
                if (isChecked) {
                    mapRelativeTap.put("operation", "REG");
                } else {
                    mapRelativeTap.put("operation", "UREG");
                }
                WorkRequestBuilder workRequest1 = new OneTimeWorkRequestBuilder(RegisterRelativePushTagsWorker.class);
                Data inputData = new Data(mapRelativeTap);
                // The input Data goes through FlowUtils.checkData before it is stored as the work
                // spec's input.
                FlowUtils.checkData(inputData);
                ((WorkSpec) workRequest1.workSpec).input = inputData;
                OneTimeWorkRequestBuilder workRequest = (OneTimeWorkRequestBuilder) workRequest1.getThisObject();
                OneTimeWorkRequest mutuallyExclusivePushDeliveryWorker =
                        (OneTimeWorkRequest) workRequest.build();
                MainApplication appInstance = MainApplication.instance;
                // Every such job shares one unique name under APPEND_OR_REPLACE, so quick toggles
                // queue behind the pending job instead of running side by side. A chain that has
                // already failed or been cancelled is replaced.
                WorkManager.getInstance(AppContainer.getInstance()).enqueueUniqueWork("mutually_exclusive_push_delivery_work",
                        ExistingWorkPolicy.APPEND_OR_REPLACE, mutuallyExclusivePushDeliveryWorker);
            } else {
                MainApplication appInstance = MainApplication.instance;
                Toast.makeText(
                        AppContainer.getInstance(),
                        new ToastMessage(
                                AppContainer.getInstance().getString(R.string.push_failure_configure, new Object[0])
                        ),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
        // Runs whatever the registration outcome, but only when the switch is turned on; the
        // notification check is made only on API 26 or later.
        if (isChecked && Build.VERSION.SDK_INT >= 26) {
            MainApplication appInstance = MainApplication.instance;
            Object service =
                    AppContainer.getInstance().getSystemService("notification");
            //noinspection ConstantConditions
            service.getClass();
            if (!((NotificationManager) service).areNotificationsEnabled()) {
                Activity activity = AppContainer.getInstance().getCurrentActivity();
                // With no current activity, or one that is finishing, no alert is shown, and the
                // toggle and any enqueued job still stand.
                if (activity != null && !activity.isFinishing()) {
                    String title = activity.getString(R.string.push_settings_device_settings_disabled_alert_title);
                    //noinspection ConstantConditions
                    title.getClass();
                    String message = activity.getString(R.string.push_settings_device_settings_disabled_alert_description);
                    //noinspection ConstantConditions
                    message.getClass();
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    AlertDialogParams param = (AlertDialogParams) builder.params;
                    param.title = title;
                    param.message = message;
                    param.cancelable = false;
                    // The positive button uses DialogClickListener kind 0, which cancels this
                    // dialog and passes the activity to d_2.k; the negative button gets
                    // DialogButtonListener with 1.
                    builder.setPositiveButton(R.string.push_bar_permission_alert_positive_button, new DialogClickListener(activity, 0));
                    builder.setNegativeButton(R.string.push_bar_permission_alert_negative_button, new DialogButtonListener(1));
                    AppHelpers.styleAlertDialog(builder.create());
                }
            }
        }
    }
}
