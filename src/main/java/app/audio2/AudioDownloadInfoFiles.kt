package app.audio2

import de.tordevo.android.app.spon.application.MainApplication
import java.io.File

/**
 * Where the audio is downloaded to: offline_audios/<audioId>/audio.mp3 in the app's external
 * files, the path the audio service plays downloaded audios from.
 */
val AudioDownloadInfo.file: File
    get() = File(MainApplication.instance.getExternalFilesDir(null), "offline_audios/$audioId/audio.mp3")
