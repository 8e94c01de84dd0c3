package helpers

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.application.MainApplication

/**
 * Asks for the notification permission from the main screen (Android 13+). Created with the
 * activity, so that its permission launcher is registered before the activity starts.
 *
 * The first-commit flow (app.push3.PushRuntimePermissions) also shows a rationale and a reminder
 * dialog, whose texts this build's resources do not have; here a due rationale only skips the
 * system prompt.
 */
class ActivityHelper(private val activity: MainContentActivity) {

    /** Any answer, granted or not, resets the reminder counter to 0. */
    private val permissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            MainApplication.instance.getDataStoreManager()
                .putInt(PreferenceKeys.pushPermissionDialogCounter, 0, activity)
        }

    /**
     * Whether the permission prompt is due again: a stored -1 (never answered) gives false; from 0
     * each call counts one app start, and more than five starts since the last answer give true.
     */
    suspend fun prepare(context: Context): Boolean {
        val store = MainApplication.instance.getDataStoreManager()
        val counter = store.getInt(PreferenceKeys.pushPermissionDialogCounter, -1, context)
        if (counter == -1) {
            return false
        }
        if (counter > 5) {
            return true
        }
        val next = counter + 1
        store.putInt(PreferenceKeys.pushPermissionDialogCounter, next, context)
        return next > 5
    }

    /**
     * Asks for the permission once, where the platform requires it and notifications are off;
     * the asked-flag is stored before the prompt, so backing out does not ask again.
     */
    suspend fun start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val store = MainApplication.instance.getDataStoreManager()
        val alreadyAsked = store.getBoolean(PreferenceKeys.hasSeenPushPermissionDialog, false, activity)
        if (notificationManager.areNotificationsEnabled() || alreadyAsked) {
            return
        }
        store.putBoolean(PreferenceKeys.hasSeenPushPermissionDialog, true, activity)
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Log.d("ActivityHelper", "notification permission rationale due; the system prompt is skipped")
            return
        }
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
