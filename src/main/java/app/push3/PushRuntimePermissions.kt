/*
 * Drives the notification permission request for MainContentActivity on Android 13 and later,
 * keeping its progress in the app's data store. requestNotificationPermission acts only once while
 * notifications are off. It chooses between an explanatory dialog that leads to the app's
 * notification settings and the system prompt sent through permissionLauncher. The launcher's
 * result resets pushPermissionDialogCounter to 0, and shouldPromptAgain then counts calls on that
 * stored value until it passes 5. showRetentionDialog is a separate dialog that also links to
 * those settings.
 */
package app.push3

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.container.AppContainer
import app.datastore.PreferenceKeys
import app.ui.AppHelpers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.activities.MainContentActivity
import java.lang.reflect.InvocationTargetException

class PushRuntimePermissions(val activity: MainContentActivity) {

    /**
     * This is registered while the object is constructed, because AndroidX requires result
     * launchers to be registered before the activity reaches STARTED, so an instance must be
     * created early in the activity's life. The callback ignores whether permission was granted
     * and always stores 0, which arms shouldPromptAgain.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            AppContainer.get().dataStoreManager.putInt(
                PreferenceKeys.pushPermissionDialogCounter,
                0,
                activity
            )
        }


    /**
     * The stored counter decides the answer: if it is missing (default -1) the result is false,
     * above 5 the result is true without a write, and otherwise it is incremented and saved.
     * Starting from 0, calls store 1 to 5 and return false, the sixth stores 6 and returns true,
     * and every later call returns true.
     */
    suspend fun shouldPromptAgain(context: Context): Boolean {
        val startInAppCounter = AppContainer.get().dataStoreManager.getInt(
            PreferenceKeys.pushPermissionDialogCounter,
            -1,
            context
        )

        if (startInAppCounter == -1) {
            return false
        } else if (startInAppCounter > 5) {
            return true
        } else {
            val incValue = startInAppCounter + 1
            AppContainer.get().dataStoreManager.putInt(
                PreferenceKeys.pushPermissionDialogCounter,
                incValue,
                context
            )
            if (incValue > 5) {
                return true
            }
        }
        return false
    }

    suspend fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions return without asking or writing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        val notificationManager =
            (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        val isEnabled = notificationManager.areNotificationsEnabled()
        Log.d("PushRuntimePermissions", "areNotificationsEnabled: $isEnabled")

        val hasAlreadyEnabledPush = AppContainer.get().dataStoreManager.getBoolean(
            PreferenceKeys.hasSeenPushPermissionDialog,
            false,
            activity
        )
        // The flag is written before any dialog or prompt appears, so this branch runs at most
        // once per stored data, and later calls with notifications still off do nothing.
        if (!isEnabled && !hasAlreadyEnabledPush) {
            AppContainer.get().dataStoreManager.putBoolean(
                PreferenceKeys.hasSeenPushPermissionDialog,
                true,
                activity
            )
            // Version-dependent check whether a rationale should be shown before asking
            val showRationale =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(
                        android.Manifest.permission.POST_NOTIFICATIONS,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                ) false else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) activity.shouldShowRequestPermissionRationale(
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.S) activity.shouldShowRequestPermissionRationale(
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) else try {
                    PackageManager::class.java.getMethod(
                        "shouldShowRequestPermissionRationale",
                        String::class.java
                    ).invoke(
                        activity.application.packageManager,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) as Boolean
                } catch (e: NoSuchMethodException) {
                    activity.shouldShowRequestPermissionRationale(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                } catch (e2: InvocationTargetException) {
                    activity.shouldShowRequestPermissionRationale(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                } catch (e3: IllegalAccessException) {
                    activity.shouldShowRequestPermissionRationale(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            Log.d("PushRuntimePermissions", "shouldShowRequestPermissionRationale $showRationale")
            // When a rationale is due, a non-cancelable dialog explains the request, its positive
            // button opens the system notification settings for this package, and the negative
            // button only dismisses it. Otherwise the system prompt is launched and its result
            // arrives in permissionLauncher's callback.
            if (showRationale) {
                val builder = MaterialAlertDialogBuilder(activity).apply {
                    setTitle(
                        activity.getString(R.string.push_runtime_rationale_title)
                    )
                    setMessage(
                        activity.getString(R.string.push_runtime_rationale_description)
                    )
                    setCancelable(false)
                    setPositiveButton(
                        activity.getString(R.string.push_runtime_rationale_button_positive)
                    ) { _, _ ->
                        val app_settings_intent = Intent(
                            Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        ).putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)

                        activity.startActivity(app_settings_intent)
                    }
                    setNegativeButton(
                        activity.getString(R.string.push_runtime_rationale_button_negative)
                    ) { _, _ -> }
                }
                // The created dialog passes through j.f_2 and then AppHelpers.styleAlertDialog,
                // the same path the retention dialog takes.
                AppHelpers.styleAlertDialog(j.f_2(builder.create()))
            } else {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    fun showRetentionDialog() {
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26 (O), so
        // below it no dialog is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = MaterialAlertDialogBuilder(activity).apply {
                setTitle(activity.getString(R.string.push_runtime_retention_title))
                setMessage(activity.getString(R.string.push_runtime_retention_description))
                setCancelable(true)
                setPositiveButton(activity.getString(R.string.push_runtime_retention_button_ok)
                ) { _, _ ->  }
                // Here the negative button is the one that opens the notification settings, while
                // the positive button only dismisses the dialog.
                setNegativeButton(
                    activity.getString(R.string.push_runtime_retention_button_link)
                ) { _, _ ->
                    val app_settings_intent = Intent(
                        Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    ).putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)

                    activity.startActivity(app_settings_intent)
                }
            }
            AppHelpers.styleAlertDialog(j.f_2(builder.create()))
        }
    }

}
