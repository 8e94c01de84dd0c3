/*
 * Runs on the IO dispatcher and reads the token, delivery mode and key postfix from the input
 * data. It splits the stored string at '#' and passes the tags to PushTagManager under a 60 second
 * timeout. Any exception is logged and a block is run on the main dispatcher. A timeout also
 * closes the connection, and the stored list is cleared before failure is returned.
 */
package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import app.push2.PushTagManager
import app.support2.AppPreferences
import com.google.android.gms.internal.ads.vu0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import push.DeliveryMode

class RegisterAbsolutePushTagsWorker(
  context: Context,
  parameters: WorkerParameters
) : PushDeliveryWorker(context, parameters) {
  /**
   * Sets the device token's push tags to the list stored under the key postfix of the input, then
   * removes that list; success or failure, never a retry (SuspendTaskLambda's push tag case).
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      // Read outside the try so that the catch block can clear the same stored list.
      val sharedPrefsKey = inputData.getString("shared_prefs_key_postfix") ?: ""
      try {
        Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker::doWork")
        val deviceToken = inputData.getString("fcm_device_token") ?: ""
        // A missing mode falls back to NEVER, and an unknown name makes valueOf throw, which ends
        // in failure.
        val toastBehavior = DeliveryMode.valueOf(inputData.getString("toast_behavior") ?: "NEVER")
        val storedTags = AppPreferences.getPrefs()
          .getString("push_tags_for_register_absolute_push_tags_worker_$sharedPrefsKey", null)
        // Example: "a#b" gives [a, b], and null or empty gives an empty list.
        val tags = if (storedTags.isNullOrEmpty()) ArrayList() else ArrayList(storedTags.split("#"))
        // If the call runs past 60 seconds, withTimeout throws TimeoutCancellationException, which
        // is handled below.
        val registered = withTimeout(60_000L) {
          PushTagManager.registerAbsolutePushTags(deviceToken, tags, toastBehavior)
        }
        AppPreferences.setPushTagsForRegister(sharedPrefsKey, null)
        Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker success == $registered")
        if (registered) Result.success() else Result.failure()
      } catch (e: Exception) {
        Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker exception, returning false: $e")
        withContext(Dispatchers.Main, qf.g_2.entry(vu0(2, null, 4)) as suspend CoroutineScope.() -> Any?)
        // Only a timeout closes the connection; other exceptions leave it open.
        if (e is TimeoutCancellationException) PushTagManager.closeConnection()
        AppPreferences.setPushTagsForRegister(sharedPrefsKey, null)
        Result.failure()
      }
    }
}
