/*
 * Downloads a PDF on an IO coroutine and places it in the shared Downloads collection.
 * startPdfDownload picks a target file and launches the fetch on the application scope. It then
 * passes the result to publishPdfToDownloads, or calls showDownloadFailedNotification when no file
 * came back. From Android Q on, the file is fetched into the cache directory and copied into
 * MediaStore Downloads. Earlier versions write it straight into the public Downloads folder and
 * register it with DownloadManager. Publishing emits OpenDownloadedFile on ActionChannels.eventBus
 * once a URI exists.
 */
package app.jalnetor

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.URLUtil
import ads.client.StateHolder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.action.ActionChannels
import app.action.OpenDownloadedFile
import app.container.AppContainer
import app.util4.ChapterUtils
import app.network.PdfDownloader
import app.network.UserAgentInterceptor
import a6.l0_2
import ch.v_2
import va.o_2
import de.tordevo.android.app.spon.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object FileDownloadHelper {

    /**
     * Posts an auto-cancelling failure notification titled with fileName, but only when the user
     * has notifications enabled.
     */
    @JvmStatic
    suspend fun showDownloadFailedNotification(fileName: String?) {
        withContext(Dispatchers.Main) { }
        val notification = NotificationCompat.Builder(AppContainer.getContext(), "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
            .apply {
                setSmallIcon(R.drawable.icon_download_failed)
                setColor(AppContainer.getContext().getColor(R.color.app_color_primary))
                setContentTitle(fileName)
                setContentText(AppContainer.getContext().getString(R.string.file_download_failure_misc))
                setAutoCancel(true)
            }
            .build()

        val notificationManager = NotificationManagerCompat.from(AppContainer.getContext())
        if (notificationManager.areNotificationsEnabled()) {
            // The id comes from fileName, so a repeat failure for the same name replaces the
            // earlier notification, and a null name gives id 0.
            notificationManager.notify(
                fileName.hashCode(),
                notification
            )
        }
    }

    @JvmStatic
    suspend fun publishPdfToDownloads(source: File, fileName: String) {
        // MediaStore.Downloads and RELATIVE_PATH exist only from API 29, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val resolver = AppContainer.getContext().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                // IS_PENDING 1 hides the entry from other apps until the copy finishes and the
                // flag is cleared below.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }

            val insertedUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

            // Stays null when copying into the MediaStore entry failed
            val uri = insertedUri?.let {
                try {
                    resolver.openOutputStream(it)?.use { os ->
                        FileInputStream(source).use { fis ->
                            ChapterUtils.copyStream(fis, os)
                        }
                    } ?: throw IOException("Could not open output stream for $it")

                    // Clearing values first means the update only resets IS_PENDING instead of
                    // rewriting the name, type and path.
                    values.clear()
                    values.put(MediaStore.Downloads.IS_PENDING, 0)
                    resolver.update(it, values, null, null)
                    // The cached source is removed only after the MediaStore copy is complete and
                    // visible.
                    source.delete()
                    it
                } catch (e: Exception) {
                    // Removes the half-written pending entry so no empty file is left in
                    // Downloads. The null result suppresses both the notification and the open
                    // event.
                    resolver.delete(it, null, null)
                    "FileDownloadHelper".apply { Log.e(this, "Error publishing pdf to MediaStore Downloads", e) }
                    null
                }
            }

            uri?.let { downloadedUri ->
                val notificationManager = NotificationManagerCompat.from(AppContainer.getContext())
                if (notificationManager.areNotificationsEnabled()) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(downloadedUri, "application/pdf")
                        // Lets the app that handles the view intent read the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
                    var downloadFileName: String? = null
                    // Reads the display name back from the provider rather than reusing fileName,
                    // so the notification shows the name the entry actually has.
                    AppContainer.getContext().contentResolver.query(downloadedUri, projection, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            downloadFileName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                        }
                    }
                    // The request code matches the notification id below, since both are hashed
                    // from the stored display name. FLAG_IMMUTABLE keeps the wrapped intent from
                    // being changed by whoever sends it.
                    val pendingDownloadIntent = PendingIntent.getActivity(
                        AppContainer.getContext(),
                        downloadFileName.hashCode(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val notification = NotificationCompat.Builder(AppContainer.getContext(), "081_CHANNEL_ID_OFFLINE_PUBLICATIONS")
                        .apply {
                            setSmallIcon(R.drawable.icon_download_successful)
                            setColor(AppContainer.getContext().getColor(R.color.app_color_primary))
                            setContentTitle(downloadFileName)
                            setContentText(AppContainer.getContext().getString(R.string.file_download_success))
                            setContentIntent(pendingDownloadIntent)
                            setAutoCancel(true)
                        }
                        .build()
                    notificationManager.notify(
                        downloadFileName.hashCode(),
                        notification
                    )
                }

                // Emitted whether or not notifications are enabled, so the open request does not
                // depend on notification permission.
                ActionChannels.eventBus.emit(OpenDownloadedFile(downloadedUri))
            }
        } else {
            val downloadManager = AppContainer.getContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Registers the file already written to public Downloads with DownloadManager. Its
            // name serves as title and description, the file is marked scannable by the media
            // scanner, and DownloadManager shows its own completion notification.
            val downloadReference = downloadManager.addCompletedDownload(
                source.name, source.name, true, "application/pdf", source.absolutePath, source.length(), true
            )

            val downloadedUri = downloadManager.getUriForDownloadedFile(downloadReference)

            ActionChannels.eventBus.emit(OpenDownloadedFile(downloadedUri))
        }
    }

    @JvmStatic
    fun startPdfDownload(state: StateHolder) {
        // The name is guessed from the URL, content-disposition and MIME type held in primary,
        // tertiary and quaternary.
        val fileName = URLUtil.guessFileName(state.primary as String?, state.tertiary as String?, state.quaternary as String?)
        val downloadFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val publicDownloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!publicDownloadsDirectory.exists()) {
                publicDownloadsDirectory.mkdirs()
            }
            // Avoids overwriting an existing download by adding a counter before the extension.
            // With report.pdf and report (1).pdf present, the loop settles on report (2).pdf.
            val downloadFile = File(publicDownloadsDirectory, fileName).let { file ->
                if (file.exists()) {
                    val lastFullStop = fileName.lastIndexOf('.')
                    // lastFullStop > 0 treats a name whose only dot comes first, such as .pdf, as
                    // having no extension, so the counter goes after the whole name.
                    val baseName = if (lastFullStop > 0) fileName.substring(0, lastFullStop) else fileName
                    val extension = if (lastFullStop > 0) fileName.substring(lastFullStop) else ""
                    var curNum = 1
                    var curFile = file
                    while (curFile.exists()) {
                        curFile = File(publicDownloadsDirectory, "$baseName ($curNum)$extension")
                        curNum++
                    }
                    curFile
                } else file
            }
            downloadFile
        } else {
            // From Q on, the fetch goes to private cache, and publishPdfToDownloads later copies
            // it into MediaStore and deletes it.
            val downloadFile = File(AppContainer.getContext().cacheDir, fileName)
            downloadFile
        }

        // Runs on the application scope, so publishing continues after the caller's screen is
        // gone. The file is fetched with the web view's user agent and checked first (PdfDownloader).
        AppContainer.getContext().applicationScope.launch(Dispatchers.IO) {
            // secondary supplies the user agent string for the HTTP client.
            val client = v_2(v_2().a().apply { c.add(UserAgentInterceptor(state.secondary as String)) })
            val request = l0_2(o_2(0).C(state.primary as String))
            // A null File means the fetch failed, which leads to the failure notification instead
            // of publishing.
            val pdf = PdfDownloader(client, request, downloadFile, state.primary as String, null).invokeSuspend(kf.p_2.a) as File?
            if (pdf != null) publishPdfToDownloads(pdf, fileName) else showDownloadFailedNotification(fileName)
        }
    }
}
