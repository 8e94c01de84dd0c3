/*
 * Downloads one audio file over HTTPS into a local file, then records the outcome in the playlist
 * database. The object holds one shared connection and two streams, and the mutex lets only one
 * loadAudio call at a time run the open, copy and close sequence on them. close resets all three
 * to null after every attempt. Afterwards the database decides the file's fate: if the audio is
 * still in the playlist, it is marked as downloaded or as errored; otherwise the file is deleted.
 */
package app.audio2

import android.util.Log
import app.audio.DownloadState
import app.audio.hasAudio
import app.audio.setDownloadState
import app.audio.setDownloaded
import app.container.AppContainer
import app.prefs.AppPreferences
import app.util.ConnectivityUtils
import de.tordevo.android.app.spon.database.AppDatabase
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.CookieHandler
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object AudioDownloader {
    @JvmField
    var connection: HttpsURLConnection? = null

    @JvmField
    var inputStream: InputStream? = null

    @JvmField
    var outputStream: FileOutputStream? = null

    // Only one download at a time may use the shared connection and streams
    @JvmField
    val mutex = Mutex()

    /**
     * Closes the input stream, the output stream and the connection's error stream, then clears
     * all three fields so the next openConnection starts from null.
     */
    @JvmStatic
    fun close() {
        inputStream?.close()
        outputStream?.close()
        connection?.errorStream?.close()
        inputStream = null
        outputStream = null
        connection = null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openConnection(url: String) {
        // Clears any process-wide default cookie handler before connecting, so this connection
        // neither stores nor sends cookies; the change affects every later connection in the
        // process.
        if (CookieHandler.getDefault() != null) {
            CookieHandler.setDefault(null)
        }
        Log.d("logging_audio", "Opening connection to $url")
        connection = URL(url).openConnection() as HttpsURLConnection
        connection!!.requestMethod = "GET"
        // Read and connect timeouts are 120000 ms, two minutes each.
        connection!!.readTimeout = 120000
        connection!!.connectTimeout = 120000
        connection!!.addRequestProperty("User-Agent", ConnectivityUtils.getUserAgent(AppContainer.getApplication()))
        connection!!.addRequestProperty("Accept-Encoding", "gzip")
        connection!!.instanceFollowRedirects = true
        connection!!.connect()
    }

    suspend fun loadAudio(audioDownloadInfo: AudioDownloadInfo): DownloadStatus {
        val appDatabase = AppDatabase.getInstance(AppContainer.getApplication())

        withContext(Dispatchers.IO) {
            audioDownloadInfo.file.parentFile?.mkdirs()
        }

        // success is true only when the whole body is copied. Any IOException from opening,
        // connecting or reading gives false, and finally runs close in both cases.
        val success = mutex.withLock {
            withContext(Dispatchers.IO) {
                try {
                    val file = audioDownloadInfo.file
                    file.createNewFile()
                    // The stream opens in overwrite mode, so bytes already in an existing file are
                    // discarded and the download starts from an empty file.
                    outputStream = FileOutputStream(file, false)

                    openConnection(audioDownloadInfo.url)

                    inputStream = connection!!.inputStream

                    val streamBuffer = ByteArray(1024)
                    // Copies in 1024-byte chunks and flushes after each write; the loop ends when
                    // read returns -1 at end of stream, or 0.
                    while (true) {
                        val read = inputStream!!.read(streamBuffer, 0, streamBuffer.size)
                        if (read <= 0) {
                            break
                        }
                        outputStream!!.write(streamBuffer, 0, read)
                        outputStream!!.flush()
                    }

                    true
                } catch (e: IOException) {
                    false
                } finally {
                    close()
                }
            }
        }

        val hasAudio = withContext(Dispatchers.IO) {
            appDatabase.audioPlaylistDao().hasAudio(audioDownloadInfo.audioId)
        }

        if (hasAudio) {
            // Stays -1 on failure; on success it becomes the position returned by setDownloaded.
            var playlistPosition = -1
            if (success) {
                withContext(Dispatchers.IO) {
                    playlistPosition = appDatabase.audioPlaylistDao().setDownloaded(audioDownloadInfo.audioId)
                }
            } else {
                // A failed download is recorded twice: its id goes into preferences and its row is
                // set to ERROR.
                AppPreferences.addErrorDownloadId(audioDownloadInfo.audioId)
                appDatabase.audioPlaylistDao().setDownloadState(DownloadState.ERROR, audioDownloadInfo.audioId)
            }
            return DownloadStatus(playlistPosition, success)
        }

        // The audio was removed from the playlist meanwhile, so the file is not kept
        withContext(Dispatchers.IO) {
            audioDownloadInfo.file.delete()
        }
        // Reports position 0 with success true whether or not the copy succeeded.
        return DownloadStatus(0, true)
    }
}
