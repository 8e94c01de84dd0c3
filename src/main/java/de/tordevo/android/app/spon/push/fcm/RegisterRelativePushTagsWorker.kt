/*
 * Runs on the IO dispatcher, passes a q0_2 of kind 18 bound to this worker to qf.g_2.entry, and
 * runs the returned value as a suspend block in the current scope. The Result it carries is
 * returned.
 */
package de.tordevo.android.app.spon.push.fcm

import android.content.Context
import androidx.lifecycle.q0_2
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterRelativePushTagsWorker(
  appContext: Context,
  params: WorkerParameters
) : PushDeliveryWorker(appContext, params) {
  /**
   * Registers or unregisters the given push tags (q0_2 kind 18);
   * success or failure, never a retry.
   */
  override suspend fun doWork(): Result =
    withContext(Dispatchers.IO) {
      val block = qf.g_2.entry(q0_2(this@RegisterRelativePushTagsWorker, null, 18))
      // Any value other than b3.u_2 is cast to b3.s_2, so a third type throws ClassCastException.
      when (val done = (block as suspend CoroutineScope.() -> Any?)(this)) {
        is b3.u_2 -> done.result
        else -> (done as b3.s_2).result
      }
    }
}
