package app.auto

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the Android Auto image folder ("android-auto" in the app's external files) small. The
 * same cleanup exists as kind 1 of the parked coroutine body app.background.AutoImageCleanup.
 */
object AutoImagesFileHandler {

    /** Folder size in bytes above which the images are deleted even without deleteAll. */
    private const val MAX_FOLDER_SIZE = 20000000L

    /** The bundled icons, which are never deleted. */
    private val keptFiles = listOf(
        "auto_placeholder.png", "auto_icon_current.png", "auto_icon_podcasts.png",
        "auto_icon_periodical.png", "auto_icon_latest.png", "auto_icon_playlist.png"
    )

    /**
     * Deletes the downloaded images (not the bundled icons) when deleteAll is set or the folder
     * holds more than 20,000,000 bytes; runs on the IO dispatcher. I/O failures are only logged.
     */
    suspend fun cleanupAutoImageFolder(context: Context, deleteAll: Boolean) = withContext(Dispatchers.IO) {
        val folder = File(context.getExternalFilesDir(null), "android-auto")
        var tooLarge = false
        try {
            val files = if (folder.exists()) folder.listFiles() else null
            if (files != null) {
                // Only regular files directly in the folder count.
                val size = files.sumOf { if (it.isFile) it.length() else 0L }
                Log.d("logging_audio_auto", "AutoImagesFileHandler found folder size of $size bytes.")
                tooLarge = size > MAX_FOLDER_SIZE
            }
        } catch (e: IOException) {
            Log.d("logging_audio_auto", "exception when trying to calculate Auto image folder size: $e")
        }
        if (!tooLarge && !deleteAll) {
            return@withContext
        }
        if (folder.exists()) {
            try {
                folder.listFiles()?.forEach { file ->
                    val path = file.path
                    if (path.isNullOrEmpty() || keptFiles.none { path.endsWith(it) }) {
                        file.delete()
                    }
                }
                Log.d("logging_audio_auto", "AutoImagesFileHandler deleted Android Auto image files.")
            } catch (e: IOException) {
                Log.d("logging_audio_auto", "Error when trying to delete auto image files: $e")
            }
        }
    }
}
