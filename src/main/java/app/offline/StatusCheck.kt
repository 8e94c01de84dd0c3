package app.offline

import android.os.Environment
import android.util.Log
import de.tordevo.android.app.spon.application.MainApplication
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

/**
 * Downloads the publication page at [url] into offline_publications/<path ending>/publication.html
 * (the step that UrlDownloader.fetchAndStorePage runs before storing the metadata). Uses the
 * shared connection and streams of [UrlDownloader], so it must run off the main thread.
 */
class StatusCheck(private val url: String) {

    /** Returns true when the page was stored with response code 200. */
    operator fun invoke(): Any {
        // The file can only be written while external storage is mounted.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return false
        val publicationDir = File(MainApplication.instance.getExternalFilesDir(null), "offline_publications/" + UrlDownloader.getPathEnding(url))
        publicationDir.mkdirs()
        val file = File(publicationDir, "publication.html")
        var downloaded = false
        try {
            UrlDownloader.openConnection3(url)
            var responseCode = UrlDownloader.connection!!.responseCode
            Log.d("offline_publication_tag", "publication download - response code: $responseCode")
            // Follows at most five redirects (301, 302, 303).
            var redirects = 0
            while ((responseCode == 301 || responseCode == 302 || responseCode == 303) && redirects < 5) {
                val location = UrlDownloader.connection!!.getHeaderField("Location")
                UrlDownloader.closeAll()
                UrlDownloader.openConnection3(location)
                responseCode = UrlDownloader.connection!!.responseCode
                redirects++
            }
            val connection = UrlDownloader.connection!!
            val stream: InputStream = if (connection.contentEncoding == "gzip") GZIPInputStream(connection.inputStream) else connection.inputStream
            UrlDownloader.inputStream = stream
            // false replaces any earlier publication.html.
            val output = FileOutputStream(file, false)
            UrlDownloader.outputStream = output
            val buffer = ByteArray(1024)
            while (true) {
                val read = stream.read(buffer)
                if (read <= 0) break
                output.write(buffer, 0, read)
            }
            // The body is stored whatever the status, but only 200 counts as success.
            downloaded = responseCode == 200
        } catch (e: Exception) {
            Log.e("offline_publication_tag", "exception downloading publication via HttpsURLConnection: " + e.message)
        } finally {
            // The shared connection and streams are released on success and failure.
            UrlDownloader.closeAll()
        }
        return downloaded
    }
}
