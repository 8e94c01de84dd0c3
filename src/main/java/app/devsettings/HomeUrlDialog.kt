/*
 * Builds a non-cancelable dialog for editing the home URL. The field is prefilled with the stored
 * developer override or, when that is empty, with the "home_url" property. The confirm listener
 * receives the EditText and the cancel button gets a dismiss listener. The field gets margins and
 * delayed focus after the dialog is created and styled.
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

internal suspend fun showHomeUrlDialog(activity: DeveloperSettingsActivity) {
    var homeUrl = AppContainer.getApplication().dataStoreManager
        .getString(PreferenceKeys.devHomeUrl, default = "", context = activity)

    // An empty string doubles as the read default, so a missing override and a saved blank value
    // both fall back to the property.
    if (homeUrl.isEmpty()) {
        homeUrl = AppContainer.getApplication().readProperty("home_url")
    }

    val builder = AlertDialogBuilder(activity)
    builder.params.title = activity.getString(R.string.dev_settings_home_url_title)
    val urlEditText = EditText(activity)
    urlEditText.inputType = InputType.TYPE_CLASS_TEXT
    urlEditText.append(homeUrl)
    urlEditText.setTextColor(
        c5_2.v(
            urlEditText,
            R.attr.colorDarkOnNeutralText
        )
    )
    builder.setView(urlEditText)
    builder.params.cancelable = false
    // The EditText is passed itself rather than its current text, so the listener can read the
    // value the user has edited when the button is pressed.
    builder.setPositiveButton(
        activity.getString(R.string.developer_settings_input_button_positive),
        DeveloperSettingsInputClickListener(
            urlEditText, activity,
            3
        )
    )

    builder.setNegativeButton(
        activity.getString(R.string.developer_settings_input_button_negative),
        DismissListener(8)
    )
    val dialog = builder.create()
    AppHelpers.styleAlertDialog(dialog)
    DeveloperSettingsActivity.setDefaultMargins(urlEditText)
    activity.focusWithDelay(urlEditText)
}
