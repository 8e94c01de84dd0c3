/*
 * Keeps the audio playlist in step with a copy held on a server. Local entries are turned into a
 * JSON payload carrying a device uuid and a timestamp, and HTTPS GET and PUT connections are
 * opened with the stored cookies. A downloaded JSON object is turned back into clip states.
 * syncFromServer fetches the remote state off the main thread and accepts it only when it comes
 * from another uuid and is newer than the last accepted timestamp; it then stores that timestamp
 * and passes the parsed clips to the banner scheduler. The connection and stream fields are shared
 * singleton state: the open methods set them, and the close methods close streams and clear them.
 */
package app.playlistsync

import android.util.Log
import android.webkit.CookieManager
import androidx.lifecycle.m0_2
import app.audio.AudioPlaylistEntry
import app.audio.ClipState
import app.audio.ProgressState
import app.audio.sync.AudioDownloadScheduler as BannerManager
import chapters.ChapterUtils
import com.google.android.gms.internal.ads.vu0
import app.container.CrashlyticsLogger
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogHelper
import app.util.ConnectivityUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import strings.StringUtils
import tasks.BackgroundTaskCoroutine
import app.ui.UrlHelper
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object PlaylistSync {
    /**
     * Set by openUploadConnection and used by the upload coroutine; closeUploadConnection resets
     * it to null.
     */
    var uploadConnection: HttpsURLConnection? = null
    @JvmField
    var downloadConnection: HttpsURLConnection? = null
    /**
     * Nothing in this object assigns this field; closeStreams closes it and clears it.
     */
    var responseStream: InputStream? = null
    /**
     * Resolved once, when the object is first used; the upload coroutine reads the whole playlist
     * through this handle.
     */
    val database: AppDatabase = AppDatabase.getInstance(MainApplication.getInstance())

    /**
     * Closes the response body, then the error stream if there is one, and drops both references.
     * The connection itself is not disconnected here.
     */
    fun closeStreams() {
        responseStream?.close()
        downloadConnection?.errorStream?.close()
        responseStream = null
        downloadConnection = null
    }

    /**
     * Only the error stream is closed before the reference is cleared; the connection is not
     * disconnected.
     */
    fun closeUploadConnection() {
        uploadConnection?.errorStream?.close()
        uploadConnection = null
    }

    /**
     * Builds {"uuid", "timestamp", "clips": [...]} with one object per entry. If a JSONException
     * occurs, it is logged and whatever was built so far is still returned, so the result may lack
     * "clips".
     */
    fun composePayload(
        composeJsonPayload: List<AudioPlaylistEntry>,
        uuid: String,
        timestamp: Long
    ): String {
        val json = JSONObject()
        val jsonClips = JSONArray()
        try {
            json.put("uuid", uuid)
            json.put("timestamp", timestamp)
            for (clip in composeJsonPayload) {
                val jsonParent = JSONObject()
                val audioId = clip.audioId
                val progressState = clip.progressState
                jsonParent.put("id", audioId)
                jsonParent.put("audioUrl", clip.url)
                jsonParent.put("downloadUrl", clip.downloadUrl)
                jsonParent.put("headline", clip.audioTitle)
                jsonParent.put("kicker", clip.publicationName)
                jsonParent.put("posterUrl", clip.posterUrl)
                // Duration is sent in milliseconds, so 95 seconds becomes 95000; converting to
                // Long first keeps the multiplication from overflowing Int.
                jsonParent.put("duration", clip.playLengthSeconds.toLong() * 1000L)
                jsonParent.put("currentTime", clip.currentPositionSeconds)
                jsonParent.put("progressState", progressState.name)
                // "finished" is sent next to progressState because parseClips falls back to it
                // when progressState is absent.
                jsonParent.put("finished", progressState === ProgressState.COMPLETED)
                jsonParent.put("completedTimeSeconds", clip.completedTimeSeconds)
                val flagsArray = JSONArray()
                // Flags are stored as one comma-separated string: "a,,b" gives ["a","b"], and an
                // empty string gives an empty array because its single empty piece is skipped.
                for (flag in clip.flags.split(",")) {
                    if (!StringUtils.isEmpty(flag)) {
                        flagsArray.put(flag)
                    }
                }
                jsonParent.put("flags", flagsArray)
                jsonParent.put(
                    "chapters",
                    ChapterUtils.toJson(
                        clip.chapterMarkerTitles,
                        clip.chapterMarkerTimeCodesSeconds
                    )
                )
                jsonClips.put(jsonParent)
            }
            json.put("clips", jsonClips)
            // The UTF-8 byte count is used only for the log line; it can be larger than the
            // character count when titles contain non-ASCII text.
            val jsonBytes = json.toString().toByteArray(Charsets.UTF_8)
            Log.d("playlist_sync_logging", "composed json sync payload; size (bytes) ==  " + jsonBytes.size)
        } catch (e1: JSONException) {
            LogHelper.log("composeJsonPayload: exception when composing playlist state json: ", e1.message, "playlist_sync_logging")
        }
        return json.toString()
    }

    /**
     * The field is assigned before the connection is configured, so closeStreams can still reach
     * it if connect throws. Read and connect timeouts are both 120 seconds.
     */
    @Throws(IOException::class)
    fun openDownloadConnection(url: String) {
        val httpsConnection = URL(url).openConnection() as HttpsURLConnection
        downloadConnection = httpsConnection
        httpsConnection.requestMethod = "GET"
        httpsConnection.readTimeout = 120000
        httpsConnection.connectTimeout = 120000
        httpsConnection.addRequestProperty(
            "User-Agent",
            ConnectivityUtils.getUserAgent(MainApplication.getInstance())
        )
        httpsConnection.addRequestProperty("Accept-Encoding", "gzip")
        httpsConnection.addRequestProperty("Content-Type", "application/json")
        // Sends whatever cookies the WebView cookie store holds for the base URL.
        httpsConnection.addRequestProperty("Cookie", CookieManager.getInstance().getCookie(UrlHelper.getBaseUrl()))
        httpsConnection.instanceFollowRedirects = true
        httpsConnection.connect()
    }

    /**
     * A PUT with doOutput enabled, so that after connect the caller writes the JSON body to
     * outputStream itself.
     */
    @Throws(IOException::class)
    fun openUploadConnection(url: String) {
        val httpsConnection = URL(url).openConnection() as HttpsURLConnection
        uploadConnection = httpsConnection
        httpsConnection.requestMethod = "PUT"
        httpsConnection.doOutput = true
        httpsConnection.readTimeout = 120000
        httpsConnection.connectTimeout = 120000
        httpsConnection.addRequestProperty(
            "User-Agent",
            ConnectivityUtils.getUserAgent(MainApplication.getInstance())
        )
        httpsConnection.addRequestProperty("Content-Type", "application/json")
        httpsConnection.addRequestProperty("Cookie", CookieManager.getInstance().getCookie(UrlHelper.getBaseUrl()))
        httpsConnection.instanceFollowRedirects = true
        httpsConnection.connect()
    }

    /**
     * "clips" and each clip's "currentTime" are required; a missing one throws JSONException,
     * which syncFromServer catches. For example, {"finished": false, "currentTime": 42} without
     * progressState yields IN_PROGRESS.
     */
    fun parseClips(jsonResponse: JSONObject): ArrayList<ClipState> {
        val audioIds = ArrayList<ClipState>()
        val jsonArray = jsonResponse.getJSONArray("clips")
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonParent = jsonArray.getJSONObject(i)
            val clip = com.bumptech.glide.e_2.h(jsonParent)
            val currentTimeSeconds = jsonParent.getInt("currentTime")
            clip.currentTimeSeconds = currentTimeSeconds
            // An explicit progressState takes precedence. Otherwise "finished" decides, and if
            // that is false a positive currentTime means the clip is in progress. valueOf throws
            // IllegalArgumentException on an unknown name, and the caller catches that too.
            val progressState: ProgressState = if (jsonParent.has("progressState")) {
                ProgressState.valueOf(jsonParent.getString("progressState"))
            } else if (jsonParent.getBoolean("finished")) {
                ProgressState.COMPLETED
            } else if (currentTimeSeconds > 0) {
                ProgressState.IN_PROGRESS
            } else {
                ProgressState.UNPLAYED
            }
            clip.progressState = progressState
            // An absent completedTimeSeconds leaves whatever value the clip was built with.
            if (jsonParent.has("completedTimeSeconds")) {
                clip.completedTimeSeconds = jsonParent.getInt("completedTimeSeconds")
            }
            audioIds.add(clip)
        }
        return audioIds
    }

    /**
     * The steps run in this order: fetch, eligibility check, parse, then store the timestamp. A
     * payload that fails to parse therefore leaves the stored timestamp unchanged, and the same
     * state is judged again on the next attempt.
     */
    suspend fun syncFromServer() {
        val incomingState = withContext(Dispatchers.IO, qf.g_2.entry(vu0(2, null, 1)) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as JSONObject?
        val (eligible, timestamp) = isEligibleForSync(incomingState)
        if (!eligible) {
            return
        }
        val clips: ArrayList<ClipState>? = try {
            // The !! cannot fail here: eligibility needs a non-null incomingUuid, and that is only
            // set when incomingState is non-null.
            parseClips(incomingState!!)
        } catch (e1: JSONException) {
            Log.e("playlist_sync_logging", "Exception during parsing of downloaded playlist state. Bailing out: $e1")
            null
        } catch (e1: IllegalArgumentException) {
            Log.e("playlist_sync_logging", "Exception during parsing of downloaded playlist state. Bailing out: $e1")
            null
        }
        if (clips == null) {
            return
        }
        // The timestamp is stored before the database and scheduler steps, so a later failure
        // there does not cause this same state to be accepted again.
        MainApplication.getInstance().getDataStoreManager()
            .putLong(PreferenceKeys.playlistSyncTimestamp, timestamp, MainApplication.getInstance())
        // The ids of the incoming clips go to the database query; its list result becomes the
        // fourth argument of updateAndSchedule.
        val syncedIds = ArrayList<String>()
        for (clip in clips) {
            syncedIds.add(clip.audioId)
        }
        val appDatabase = AppDatabase.getInstance(MainApplication.getInstance())
        val databaseResult = withContext(Dispatchers.IO, qf.g_2.entry(m0_2(appDatabase, syncedIds, null, 3)) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as List<*>
        withContext(Dispatchers.IO, qf.g_2.entry(BackgroundTaskCoroutine(2, null, 11)) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        CrashlyticsLogger.getInstance().recordException(Throwable("Successfully synchronized playlist data from different device."))
        BannerManager.updateAndSchedule(clips, false, databaseResult as List<String>, "BANNER_TYPE_SYNCED")
    }

    /**
     * Returns the parsed timestamp even when the result is false. A null state, or a missing or
     * malformed field, gives timestamp 0, which always fails the check below.
     */
    suspend fun isEligibleForSync(incomingState: JSONObject?): Pair<Boolean, Long> {
        var timestamp: Long
        var eligible = false
        var incomingUuid: String? = null
        try {
            if (incomingState != null) {
                // If uuid parses but timestamp throws, incomingUuid stays set, but timestamp 0
                // still makes the state ineligible.
                incomingUuid = incomingState.getString("uuid")
                timestamp = incomingState.getLong("timestamp")
            } else {
                timestamp = 0L
            }
        } catch (e1: JSONException) {
            LogHelper.log("isEligibleForSynchronization: exception when parsing playlist state json: ", e1.message, "playlist_sync_logging")
            timestamp = 0L
        }
        val currentDeviceUuid = MainApplication.getInstance().getDataStoreManager()
            .getString(PreferenceKeys.playlistSyncUuid, "", MainApplication.getInstance())
        val lastDownloadTimestamp = MainApplication.getInstance().getDataStoreManager().getLong(
            PreferenceKeys.playlistSyncTimestamp,
            MainApplication.getInstance()
        ).toLong()
        // All four conditions must hold. For example, with another uuid, an incoming timestamp of
        // 1700 and a stored timestamp of 1500, the state is eligible; an equal timestamp, or this
        // device's own uuid, is rejected.
        if (incomingUuid != null && incomingUuid != currentDeviceUuid && timestamp > 0L && timestamp > lastDownloadTimestamp) {
            eligible = true
        }
        Log.d(
            "playlist_sync_logging",
            "sync eligibility result: " + eligible + " (currentDeviceUuid == " + currentDeviceUuid +
                ", incoming uuid == " + incomingUuid + ", last download timestamp (ms) == " + lastDownloadTimestamp +
                ", incoming timestamp (ms) == " + timestamp
        )
        return Pair(eligible, timestamp)
    }
}
