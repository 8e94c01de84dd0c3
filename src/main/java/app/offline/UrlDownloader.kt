/*
 * Downloads pages over HTTPS for offline reading and expires stored publications. The five mutable
 * fields hold the current primary and fallback connections and their streams: openConnection3 and
 * openFallbackConnection set the connections, and closeAll closes what is open and resets all five
 * to null. downloadPages takes a cutoff 90 days back in epoch seconds, reads the ids of
 * publications older than it, deletes those rows, then removes each id from SelriTecStorage.
 * fetchAndStorePage derives an id from the url and runs the download steps for it on the IO
 * dispatcher.
 */
package app.offline

import android.util.Log
import android.webkit.CookieManager

import app.audio.playlist.PlaylistDownloadLambda

import app.ui.UrlHelper

import app.util.ConnectivityUtils

import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UrlDownloader {

    @JvmField var connection: HttpsURLConnection? = null
    @JvmField var inputStream: InputStream? = null
    @JvmField var outputStream: FileOutputStream? = null
    var fallbackConnection: HttpsURLConnection? = null
    var fallbackInputStream: InputStream? = null

    /**
     * Streams are closed before their references are cleared, so any stream still held is released
     * before the next connection replaces it.
     */
    @JvmStatic fun closeAll() {
        inputStream?.close()
        outputStream?.close()
        connection?.errorStream?.close()
        fallbackInputStream?.close()
        fallbackConnection?.errorStream?.close()
        inputStream = null
        outputStream = null
        connection = null
        fallbackConnection = null
        fallbackInputStream = null
    }

    // Last path segment without its extension; falls back to the url's hash when nothing is left
    @JvmStatic fun getPathEnding(item: String): String {
        var path = item
        if (!path.isNullOrEmpty()) {
            // If splitting throws, the error is logged and path keeps whatever value it had
            // reached.
            try {
                if (path.contains("/")) {
                    val parts = path.split("/".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                    path = parts[parts.size - 1]
                }
                if (path.contains(".")) {
                    val pathes = path.split("\\.".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                    path = pathes[0]
                }
            } catch (e: Exception) {
                Log.e("UrlUtils", "error getting path ending for url $item, $e")
            }
        }
        return if (path.isNullOrEmpty()) Math.abs(item.hashCode()).toString() else path
    }

    @Throws(IOException::class)
    @JvmStatic fun openConnection3(url: String) {
        Log.d("offline_publication_tag", "Opening connection to $url")
        val urlConnection = URL(url)
        // The cast means only https urls are accepted; any other scheme fails here.
        connection = urlConnection.openConnection() as HttpsURLConnection
        connection!!.requestMethod = "GET"
        // Both timeouts are 120000 ms, that is two minutes.
        connection!!.readTimeout = 120000
        connection!!.connectTimeout = 120000
        val context = MainApplication.instance
        connection!!.addRequestProperty("User-Agent", ConnectivityUtils.getUserAgent(context))
        val cookieManager = CookieManager.getInstance()
        // Sends the WebView's cookies for the home url, so the request shares the in-app session.
        val cookie = cookieManager.getCookie(UrlHelper.getHomeUrl())
        connection!!.addRequestProperty("Cookie", cookie)
        // Because Accept-Encoding is set explicitly, the body may arrive still gzip-compressed for
        // the reader to unpack.
        connection!!.addRequestProperty("Accept-Encoding", "gzip")
        connection!!.instanceFollowRedirects = true

        connection!!.connect()
    }

    @Throws(IOException::class)
    fun openFallbackConnection(url: String) {
        Log.d("offline_publication_tag", "Opening connection to $url")
        val urlConnection = URL(url)
        fallbackConnection = urlConnection.openConnection() as HttpsURLConnection
        fallbackConnection!!.requestMethod = "GET"
        fallbackConnection!!.readTimeout = 120000
        fallbackConnection!!.connectTimeout = 120000
        val context = MainApplication.instance
        fallbackConnection!!.addRequestProperty("User-Agent", ConnectivityUtils.getUserAgent(context))
        fallbackConnection!!.addRequestProperty("Accept-Encoding", "gzip")
        fallbackConnection!!.instanceFollowRedirects = true

        fallbackConnection!!.connect()
    }

    suspend fun downloadPages() {
        // Epoch seconds in an Int, matching the Int cutoff taken by CacheCleanupAction.
        val now = (System.currentTimeMillis() / 1000).toInt()

        // 90 × 86400 = 7,776,000 seconds.
        val offlineExpiration = 90 * 24 * 60 * 60 // 90 days

        val offlineCutOff = now - offlineExpiration
        val context = MainApplication.instance

        val db = AppDatabase.getInstance(context)

        // The ids are read before the delete below, since the rows can no longer be queried once
        // they are gone.
        val publicationIds =
            withContext(Dispatchers.IO) { CacheCleanupAction(db, offlineCutOff, 1).invoke() as List<String> }

        withContext(Dispatchers.IO) { CacheCleanupAction(db, offlineCutOff, 0).invoke() }

        for (id in publicationIds) {
            SelriTecStorage.remove(id)
        }

    }

    suspend fun fetchAndStorePage(url: String, title: String, ): Boolean {
        // The url's path ending serves as the id for every step below.
        val hashId = getPathEnding(url)

        withContext(Dispatchers.IO) { PlaylistDownloadLambda(hashId, 1).run() }

        // Stores the metadata only when the page was downloaded; otherwise what was stored for this
        // id is removed again.
        val proceed = withContext(Dispatchers.IO, DownloadPublicationLambda(url, null, 0) as suspend CoroutineScope.() -> Any?) as Boolean

        if (proceed) {
            withContext(Dispatchers.IO) {
                MultiTaskContinuation(
                    title, hashId, url
                ).downloadPublication()
            }
        } else {
            // The same call as before the download runs again when the download did not succeed.
            withContext(Dispatchers.IO) { PlaylistDownloadLambda(hashId, 1).run() }
        }

        // True only when the download step reported success and the publication step was run.
        return proceed
    }
}
