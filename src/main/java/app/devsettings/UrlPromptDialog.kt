/*
 * Builds a non-cancelable dialog whose field starts with the home URL followed by "a-", for
 * entering a URL that the confirm listener receives through the EditText. The home URL comes from
 * the stored override or the "home_url" property. The cancel button gets a dismiss listener, and
 * the field gets margins and delayed focus after the dialog is created and styled.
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

internal suspend fun showUrlPromptDialog(activity: DeveloperSettingsActivity) {
    // ifEmpty swaps in the property only when the stored value is empty. A stored "" therefore
    // yields the property plus "a-", while any non-empty stored value is used as is before "a-" is
    // appended.
    val baseUrlTmp = AppContainer.getApplication().dataStoreManager
        .getString(PreferenceKeys.devHomeUrl, default = "", context = activity)
        .ifEmpty { AppContainer.getApplication().readProperty("home_url") }
    var url = baseUrlTmp + "a-"

    val builder = AlertDialogBuilder(activity)
    builder.params.title = activity.getString(R.string.dev_settings_url_prompt_input_title)
    val urlEditText = EditText(activity)
    urlEditText.inputType = InputType.TYPE_CLASS_TEXT
    urlEditText.append(url)
    urlEditText.setTextColor(
        c5_2.v(
            urlEditText,
            R.attr.colorDarkOnNeutralText
        )
    )
    builder.setView(urlEditText)
    builder.params.cancelable = false
    builder.setPositiveButton(
        activity.getString(R.string.developer_settings_input_button_positive),
        DeveloperSettingsInputClickListener(
            urlEditText, activity,
            4
        )
    )

    builder.setNegativeButton(
        activity.getString(R.string.developer_settings_input_button_negative),
        DismissListener(9)
    )
    val dialog = builder.create()
    AppHelpers.styleAlertDialog(dialog)

    DeveloperSettingsActivity.setDefaultMargins(urlEditText)
    activity.focusWithDelay(urlEditText)
}
