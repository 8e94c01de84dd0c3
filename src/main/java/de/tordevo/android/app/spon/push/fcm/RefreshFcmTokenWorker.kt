package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.lifecycle.q0_2
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshFcmTokenWorker(
  context: Context,
  workerParams: WorkerParameters
) : PushDeliveryWorker(context, workerParams) {
  /**
   * Fetches the device token and moves the push tags to it (q0_2 kind 17);
   * success or failure, never a retry.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      val block = qf.g_2.entry(q0_2(this@RefreshFcmTokenWorker, null, 17))
      when (val done = (block as suspend CoroutineScope.() -> Any?)(this)) {
        is b3.u_2 -> done.result
        else -> (done as b3.s_2).result
      }
    }
}
