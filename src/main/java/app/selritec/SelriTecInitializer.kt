/*
 * Loads the publication list on Dispatchers.IO, cancels any pending delete dialog, hands the list
 * to the adapter and then calls dispatchManualTouch. When refresh is set, it also reloads both
 * preference flags into the adapter. Any failure in the outer block is logged and, unless the
 * activity is finishing, brings up an error dialog that cannot be cancelled.
 */
package app.selritec

import android.util.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.config.ConfigUtils
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio.playlist.AudioPlaylistSuspend
import app.ui.AppHelpers

suspend fun initializeSelriTec(activity: SelriTecActivity, refresh: Boolean) {
    try {
        // The result is cast to a list; a result of another type throws, and the outer catch turns
        // that into the error dialog.
        val selectPublicationsList = withContext(Dispatchers.IO, qf.g_2.entry(AudioPlaylistSuspend(2, null, 5)) as suspend CoroutineScope.() -> Any?) as List<Any?>
        // A failed cancel is only logged and does not stop loading, but it skips the null
        // assignment below, so the old reference stays.
        try {
            val deleteDialog = activity.selriTecAdapter.pendingDialog
            if (deleteDialog != null) {
                deleteDialog.cancel()
            }
            activity.selriTecAdapter.pendingDialog = null
        } catch (exception: Exception) {
            Log.e("offline_publication_tag", "Exception when trying to cancel pending delete dialog: " + exception)
        }
        activity.selriTecAdapter.publications = selectPublicationsList
        if (refresh) {
            val app = MainApplication.getInstance()
            // These defaults (reading position true, auto-delete false) match those read in
            // saveReadingPosition and deleteOutdatedPublications.
            activity.selriTecAdapter.readingPositionChecked = app.dataStoreManager.getBoolean(
                PreferenceKeys.offlinePublicationsReadingPositionEnabled,
                true,
                MainApplication.getInstance(),
            )
            val autoDeleteChecked = MainApplication.getInstance().dataStoreManager.getBoolean(
                PreferenceKeys.offlinePublicationsAutoDeleteEnabled,
                false,
                MainApplication.getInstance(),
            )
            activity.selriTecAdapter.autoDeleteChecked = autoDeleteChecked
        }
        // Runs only after the adapter has its new list and flags.
        SelriTecActivity.dispatchManualTouch(activity)
    } catch (exception: Exception) {
        ConfigUtils.logError(exception, "Exception caught in SelriTecActivity coroutine (initialization): ", "SelriTecActivity")
        if (!activity.isFinishing()) {
            val alertBuilder = MaterialAlertDialogBuilder(activity)
            val title: CharSequence = activity.getString(R.string.offline_publications_error_title)
            val message: CharSequence = activity.getString(R.string.offline_publications_error_description)
            alertBuilder.setTitle(title)
            alertBuilder.setMessage(message)
            // With cancelling disabled, the positive button is the only way to dismiss the dialog.
            alertBuilder.setCancelable(false)
            alertBuilder.setPositiveButton(R.string.offline_publications_error_button_positive, ActionDialogListener(activity, 0))
            AppHelpers.styleAlertDialog(j.f_2(alertBuilder.create()))
        }
    }
}
