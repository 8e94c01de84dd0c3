package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.work.WorkerParameters
import app.push2.relocatePushTagsWorkerDoWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RelocatePushTagsWorker(
  context: Context,
  params: WorkerParameters
) : PushDeliveryWorker(context, params) {
  /**
   * Moves the push tags from the previous device token to the new one
   * (relocatePushTagsWorkerDoWork); never asks WorkManager for a retry.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      relocatePushTagsWorkerDoWork(this@RelocatePushTagsWorker)
    }
}
