/*
 * Runs the work for two WorkManager workers that update push tag subscriptions for an FCM device
 * token taken from the worker's input data. Each calls PushTagManager inside a 60-second timeout
 * and turns its boolean into success or failure. Any exception yields failure, and a timeout also
 * closes the PushTagManager connection. Only the default-tag path also delays the next push update
 * in AppPreferences when an exception occurs.
 */
package app.push2

import android.util.Log
import androidx.work.ListenableWorker
import app.support2.AppPreferences
import de.tordevo.android.app.spon.push.fcm.RegisterDefaultPushTagsWorker
import de.tordevo.android.app.spon.push.fcm.RelocatePushTagsWorker
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun registerDefaultPushTagsWorkerDoWork(
    worker: RegisterDefaultPushTagsWorker
): ListenableWorker.Result {
    return try {
        Log.d("FCM_LOGGING", "RegisterDefaultPushTagsWorker::doWork")
        val fcmDeviceToken =
            worker.inputData.getString("fcm_device_token") ?: ""
        var success = false
        // withTimeout throws TimeoutCancellationException after 60,000 ms, which the catch below
        // handles.
        withTimeout(60_000L) { success = PushTagManager.registerDefaultPushTags(fcmDeviceToken) }
        Log.d("FCM_LOGGING", "RegisterDefaultPushTagsWorker success == $success")
        if (success) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
    } catch (e: Exception) {
        Log.d("FCM_LOGGING", "RegisterDefaultPushTagsWorker exception, returning false: $e")
        // Postpone the next push tag update by two minutes
        val nextUpdateTimeStamp = System.currentTimeMillis() + 1000 * 120
        val editor = AppPreferences.getPrefs().edit()
        editor.putLong("next_push_update_timestamp", nextUpdateTimeStamp)
        editor.apply()
        // TimeoutCancellationException is an Exception subtype, so it reaches this catch.
        if (e is TimeoutCancellationException) PushTagManager.closeConnection()
        ListenableWorker.Result.failure()
    }
}

internal suspend fun relocatePushTagsWorkerDoWork(
    worker: RelocatePushTagsWorker
): ListenableWorker.Result {
    return try {
        Log.d("FCM_LOGGING", "RelocatePushTagsWorker::doWork")
        val fcmDeviceToken =
            worker.inputData.getString("fcm_device_token") ?: ""
        // A missing previous token also becomes an empty string.
        val previousToken =
            worker.inputData.getString("previous_token") ?: ""
        var success = false
        withTimeout(60_000L) {
            success = PushTagManager.relocatePushTagSubscriptions(fcmDeviceToken, previousToken)
        }
        Log.d("FCM_LOGGING", "RelocatePushTagsWorker success == $success")
        if (success) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
    } catch (e: Exception) {
        Log.d("FCM_LOGGING", "RelocatePushTagsWorker exception, returning false: $e")
        if (e is TimeoutCancellationException) PushTagManager.closeConnection()
        ListenableWorker.Result.failure()
    }
}
