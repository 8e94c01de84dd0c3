/*
 * Replaces the no-connection snackbar text with a default message, adding a last-update part only
 * when a stored timestamp exists.
 */
package app.snackbar

import android.content.Context

import com.bumptech.glide.d_2
import com.google.android.material.snackbar.SnackbarContentLayout

import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication

import app.datastore.PreferenceKeys

import z.e_2

suspend fun updateNoConnectionSnackbar(context: Context, container: ProgressHolder) {
    val lastUpdate = MainApplication.instance.dataStoreManager.getInt(
        PreferenceKeys.lastAccessedNonExpiredContentTimestampSeconds, 0, context
    )
    // The default of 0 means no stored value, which leaves the suffix empty.
    val timePart = if (lastUpdate > 0) e_2.b(context.getString(R.string.no_connection_snackbar_last_update), d_2.f(lastUpdate)) else ""
    // Does nothing when no snackbar is showing.
    container.snackbar?.run {
        (i.getChildAt(0) as SnackbarContentLayout).messageView.text = e_2.b(context.getString(R.string.no_connection_snackbar_default), timePart)
    }
}
