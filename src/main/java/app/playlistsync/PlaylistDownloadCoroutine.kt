/*
 * Decides whether to start a background download of the synced playlist and its audio. It goes
 * ahead only when playlist sync is enabled in the data store, an access token is stored in
 * preferences, the active network reports connectivity, and the audio service is not running. Any
 * failed check simply returns. When all checks pass, it enqueues two WorkManager jobs as one
 * uniquely named chain, so the sync job finishes before the audio download starts.
 */
package app.playlistsync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.container.AppContainer
import app.audio.handler.BaseAudioService
import app.datastore.PreferenceKeys
import app.prefs.AppPreferences
import o7.StringUtils
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import de.tordevo.android.app.spon.audio.synchronization.DownloadSyncedPlaylistWorker

suspend fun playlistDownloadCoroutine() {
    // Sync counts as off when the flag was never written.
    if (AppContainer.getApplication().dataStoreManager.getBoolean(
            PreferenceKeys.playlistSyncEnabled,
            false,
            AppContainer.getApplication()
        )
    ) {
        val accessToken = AppPreferences.getPreferences().getString(
            "account_access_token",
            null
        )
        if (StringUtils.isEmpty(accessToken)) {
            Log.d(
                "playlist_sync_logging",
                "Access token missing; skipping sync playlist download"
            )
            return
        }
        val connectivityManager =
            AppContainer.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var connected = false
        // On API 29 and up, the capabilities of the active network are read. Requiring VALIDATED
        // as well as INTERNET means the network must have passed the platform's connectivity
        // check, not just be attached.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            connected = capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            @Suppress("DEPRECATION")
            val network = connectivityManager.activeNetworkInfo
            if (network != null) {
                connected = network.isConnected && network.isAvailable
            }
        }
        if (!connected) {
            return
        }

        // Nothing is scheduled while the audio service is running, and no retry is arranged here.
        if (!BaseAudioService.isServiceRunning) {
            // With APPEND_OR_REPLACE, this chain is appended after any pending work of the same
            // name, or replaces that work if it had failed or been cancelled.
            val syncWorker =
                OneTimeWorkRequest.Builder(DownloadSyncedPlaylistWorker::class.java).build()
            val downloadWorker =
                OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java).build()
            // The playlist sync runs first, the audio download is chained after it
            WorkManager.getInstance(AppContainer.getApplication())
                .beginUniqueWork(
                    "mutually_exclusive_audio_work",
                    ExistingWorkPolicy.APPEND_OR_REPLACE, listOf(syncWorker)
                )
                .then(downloadWorker)
                .enqueue()
        }
    }
}
