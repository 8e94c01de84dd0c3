package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.work.WorkerParameters
import app.push2.registerDefaultPushTagsWorkerDoWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDefaultPushTagsWorker(
  context: Context,
  params: WorkerParameters
) : PushDeliveryWorker(context, params) {
  /**
   * Registers the default push tags for the device token (registerDefaultPushTagsWorkerDoWork);
   * never asks WorkManager for a retry.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      registerDefaultPushTagsWorkerDoWork(this@RegisterDefaultPushTagsWorker)
    }
}
