/*
 * Schedules a one-off upload of the synced playlist when sync is enabled, an access token exists
 * and the active network is connected. The checks match the download path, except that there is no
 * audio-service check. The job also uses its own unique name, so it is not chained with the
 * download work.
 */
package app.playlistsync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.container.AppContainer
import app.datastore.PreferenceKeys
import app.prefs.AppPreferences
import o7.StringUtils
import de.tordevo.android.app.spon.audio.synchronization.UploadSyncedPlaylistWorker

suspend fun playlistUploadCoroutine() {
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
                "Access token missing; skipping sync playlist upload"
            )
            return
        }
        val connectivityManager =
            AppContainer.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var connected = false
        // On API 29 and up, a network counts only if it has both INTERNET and VALIDATED. Older
        // versions fall back to the deprecated NetworkInfo connected and available flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
        // REPLACE cancels any pending or running work of the same name and enqueues this request,
        // so repeated calls keep only the newest upload.
        val syncWorker =
            OneTimeWorkRequest.Builder(UploadSyncedPlaylistWorker::class.java).build()
        WorkManager.getInstance(AppContainer.getApplication())
            .enqueueUniqueWork(
                "playlist_sync_upload_work",
                ExistingWorkPolicy.REPLACE,
                syncWorker
            )
    }
}
