/*
 * A single suspend lambda type whose caseIndex selects one of several bodies, each casting
 * capturedArg to the type it needs. Case 0 ignores capturedArg: it reads every playlist entry,
 * gets a device id and uploads them through PlaylistSync's PUT connection. The other cases run a
 * task or runner, await a deferred, run a worker, drain a flow, or schedule an "added" banner. A
 * capturedArg of the wrong type for the chosen case fails at its cast with ClassCastException.
 */
package app.playlistsync

import android.util.Log
import androidx.lifecycle.m0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.audio.AudioPlaylistEntry
import app.audio.ClipState
import app.audio.getAll
import app.audio.sync.AudioDownloadScheduler as BannerManager
import app.container.CrashlyticsLogger
import de.tordevo.android.app.spon.application.MainApplication
import holder.DelegateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import setup.NetworkSetup
import app.ui.UrlHelper
import work.TaskOwner
import work.TaskRunner
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine body chosen by [caseIndex]; [capturedArg] is the value that body works on.
 */
class PlaylistSyncCoroutine(
    private val capturedArg: Any?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * The continuation argument is discarded; only capturedArg and caseIndex are kept.
     */
    constructor(capturedArg: Any?, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) : this(capturedArg, caseIndex)

    override suspend fun invoke(p1: CoroutineScope): Any? =
        when (caseIndex) {
            0 -> {
                val audioIds = PlaylistSync.database.audioPlaylistDao().getAll()
                val uuid = DeviceIdProvider.loadOrCreateId()
                uploadPlaylistState(audioIds, uuid)
                Unit
            }
            1 -> {
                (capturedArg as TaskOwner).task.execute()
                Unit
            }
            2 -> {
                (capturedArg as TaskRunner).run()
                Unit
            }
            3 -> {
                val map = capturedArg as HashMap<*, *>
                withContext(Dispatchers.IO, qf.g_2.entry(m0_2(map, null, 26)) as suspend CoroutineScope.() -> Any?)
                Unit
            }
            // Returns the awaited value itself, unlike the cases that end in Unit.
            4 -> (capturedArg as Deferred<*>).await()
            5 -> {
                val worker = capturedArg as ConstraintTrackingWorker
                worker.doWork()
            }
            6 -> {
                (capturedArg as Flow<*>).collect()
                Unit
            }
            7 -> {
                val list = capturedArg as ArrayList<*>
                // Passes true and a null list here, whereas syncFromServer passes false and the
                // database result.
                BannerManager.updateAndSchedule(list as List<ClipState>, true, null, "BANNER_TYPE_ADDED")
                Unit
            }
            else -> {
                val delegate: com.bumptech.glide.e_2 = (capturedArg as DelegateHolder).delegate
                // Any caseIndex outside 0 to 7 lands here. If the block returns the suspension
                // marker, the coroutine waits until the continuation is resumed; otherwise the
                // returned value is the result.
                suspendCoroutineUninterceptedOrReturn<Any?> { delegate.o(it) }
            }
        }

    /**
     * Every exception is logged and reported rather than rethrown, so case 0 returns Unit even
     * when the upload fails. The finally block clears the upload connection on both paths.
     */
    private fun uploadPlaylistState(audioIds: List<AudioPlaylistEntry>, uuid: String) {
        NetworkSetup.prepare()
        try {
            val appUrl = UrlHelper.getBaseUrl() + MainApplication.getInstance().getEndpointPath("playlist_sync")
            PlaylistSync.openUploadConnection(appUrl)
            val httpsURLConnection = PlaylistSync.uploadConnection!!
            val writer = BufferedWriter(OutputStreamWriter(BufferedOutputStream(httpsURLConnection.outputStream)))
            val stateJson = PlaylistSync.composePayload(audioIds, uuid, System.currentTimeMillis())
            writer.write(stateJson)
            writer.flush()
            // Reading responseCode makes the connection finish sending the body and wait for the
            // server's status, so the PUT completes here.
            val c2 = PlaylistSync.uploadConnection!!
            Log.d(
                "playlist_sync_logging",
                "upload playlist state for sync; connection response code == " + c2.responseCode
            )
        } catch (e1: Exception) {
            Log.e("playlist_sync_logging", "exception uploading playlist state via HttpsURLConnection: $e1")
            CrashlyticsLogger.getInstance().recordException(Error("Exception in uploadPlaylistStateHttpsUrlConnection; Reason: $e1"))
        } finally {
            PlaylistSync.closeUploadConnection()
        }
    }
}
