package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDefaultPushTagsWorker(
  context: Context,
  params: WorkerParameters
) : PushDeliveryWorker(context, params) {
  /**
   * Always returns success from the IO dispatcher, so this job never asks WorkManager for a retry
   * or failure.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      Result.success()
    }
}
