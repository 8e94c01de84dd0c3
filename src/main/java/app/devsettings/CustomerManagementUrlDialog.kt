/*
 * Builds a non-cancelable dialog for editing the customer management base URL. The field is
 * prefilled with the stored developer override, or with the "customer_management_base_url"
 * property when that override is empty. The EditText is handed to the confirm listener and the
 * cancel button gets a dismiss listener. Margins and delayed focus are applied to the field only
 * after the dialog has been created and styled.
 */
package app.devsettings

import app.dialogs.AlertDialogBuilder
import android.text.InputType
import android.widget.EditText
import app.datastore.PreferenceKeys
import app.ui.AppHelpers
import com.google.android.gms.internal.measurement.c5_2
import app.container.AppContainer
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity
import helpers.DismissListener

internal suspend fun showCustomerManagementUrlDialog(activity: DeveloperSettingsActivity) {
    var planckBaseUrl = AppContainer.getApplication().dataStoreManager
        .getString(PreferenceKeys.devCmBaseUrl, default = "", context = activity)

    // An empty string is also the read default, so both a missing override and a saved blank value
    // fall back to the configured property.
    if (planckBaseUrl.isEmpty()) {
        planckBaseUrl = AppContainer.getApplication().readProperty("customer_management_base_url")
    }

    val builder = AlertDialogBuilder(activity)
    builder.params.title = activity.getString(R.string.dev_settings_cm_base_url_title)
    val urlEditText = EditText(activity)
    urlEditText.inputType = InputType.TYPE_CLASS_TEXT
    urlEditText.setTextColor(
        c5_2.v(
            urlEditText,
            R.attr.colorDarkOnNeutralText
        )
    )
    urlEditText.append(planckBaseUrl)
    builder.setView(urlEditText)
    builder.params.cancelable = false
    // The listener is given the EditText itself rather than a snapshot of its text, so it sees
    // whatever the field holds when the button is pressed.
    builder.setPositiveButton(
        activity.getString(R.string.developer_settings_input_button_positive),
        DeveloperSettingsInputClickListener(
            urlEditText, activity,
            2
        )
    )

    builder.setNegativeButton(
        activity.getString(R.string.developer_settings_input_button_negative),
        DismissListener(7)
    )
    val dialog = builder.create()
    AppHelpers.styleAlertDialog(dialog)

    DeveloperSettingsActivity.setDefaultMargins(urlEditText)
    activity.focusWithDelay(urlEditText)
}
