package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.lifecycle.m0_2
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshPushTagsWorker(
  context: Context,
  params: WorkerParameters
) : PushDeliveryWorker(context, params) {
  /**
   * Lists the device token's push tags and stores them (m0_2 kind 29);
   * success or failure, never a retry.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      val block = qf.g_2.entry(m0_2(this@RefreshPushTagsWorker, null, 29))
      when (val done = (block as suspend CoroutineScope.() -> Any?)(this)) {
        is b3.u_2 -> done.result
        else -> (done as b3.s_2).result
      }
    }
}
