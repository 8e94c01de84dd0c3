/*
 * Shows a device-settings reminder dialog on the push settings screen unless the reminder flag in
 * the data store is off; the flag counts as on when never written. The dialog can be cancelled and
 * has positive and negative buttons wired to separate listeners. It also carries an inflated view
 * holding a checkbox with its own click listener, and the built dialog is passed to the shared
 * styling helper.
 */
package app.settings

import android.view.View
import android.widget.CheckBox
import helpers.DismissListener as CancelClickListener
import app.container.AppContainer
import app.datastore.PreferenceKeys
import app.dialogs.AlertDialogBuilder
import app.ui.AppHelpers
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity

suspend fun pushReminderCoroutine(activity: PushSettingsActivity) {
    if (AppContainer.getApplication().dataStoreManager.getBoolean(
            PreferenceKeys.pushSettingsReminderEnabled,
            true,
            AppContainer.getApplication()
        )
    ) {
        val title =
            activity.getString(R.string.push_settings_device_settings_reminder_dialog_title)
        val message =
            activity.getString(R.string.push_settings_device_settings_reminder_dialog_description)
        val alertDialogBuilder = AlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(
                R.string.push_settings_device_settings_reminder_dialog_action_positive,
                DialogClickListener(activity, 1)
            )
            .setNegativeButton(
                R.string.push_settings_device_settings_reminder_dialog_action_negative,
                CancelClickListener(2)
            )
        val view = View.inflate(activity, R.layout.alert_checkbox, null)
        // The inflated layout must contain custom_alert_checkbox, or the !! throws.
        val checkBox = view.findViewById<CheckBox>(R.id.custom_alert_checkbox)!!
        checkBox.setOnClickListener(CheckBoxClickListener(checkBox, 0))
        checkBox.text = activity.getString(R.string.push_settings_device_settings_reminder_dialog_checkbox_description)
        alertDialogBuilder.setView(view)
        AppHelpers.styleAlertDialog(alertDialogBuilder.createAlertDialog())
    }
}
