/*
 * Shows the no-connection skip alert at most once. The stored flag is checked first and set before
 * the dialog is built, so a later call returns early.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import app.datastore.PreferenceKeys
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication

suspend fun showNoConnectionSkipAlert(activity: AppCompatActivity) {
  val prefs = MainApplication.instance
    .dataStoreManager
  val seen = prefs.getBoolean(PreferenceKeys.hasSeenAudioSkipAlert, false, activity)
  if (seen) return

  MainApplication.instance
    .dataStoreManager
    .putBoolean(PreferenceKeys.hasSeenAudioSkipAlert, true, activity)

  MaterialAlertDialogBuilder(activity).apply {
    setTitle(activity.getString(R.string.audio_no_connection_skipping_alert_title))
    setMessage(activity.getString(R.string.audio_no_connection_skipping_alert_description))
    setCancelable(true)
    // A null listener makes the button simply dismiss the dialog. The created dialog is passed
    // through j.f_2 to styleAlertDialog.
    setPositiveButton(activity.getString(R.string.audio_no_connection_skipping_alert_button), null)
  }.create().let { AppHelpers.styleAlertDialog(j.f_2(it)) }
}
