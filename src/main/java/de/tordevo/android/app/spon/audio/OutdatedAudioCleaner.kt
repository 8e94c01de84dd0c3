/*
 * The cut-off and the database are obtained on the caller's thread; only the cleanup itself moves
 * to the IO dispatcher.
 */
package de.tordevo.android.app.spon.audio

import app.audio.sync.AudioFileCleanup
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the offline audios finished more than 24 hours ago (cut-off now minus 86,400 s), with their files, on the IO dispatcher; DeleteOutdatedAudiosWorker and DeleteOutdatedAudiosService run it. */
object OutdatedAudioCleaner {
    suspend fun deleteOutdated() {
        // Epoch seconds as an Int, minus one day. For example, a clock at 1,000,000 s gives a
        // cut-off of 913,600.
        val compareTimestamp = (System.currentTimeMillis() / 1000).toInt() - 60 * 60 * 24
        val database = AppDatabase.getInstance(MainApplication.appContainer)
        withContext(Dispatchers.IO) {
            AudioFileCleanup(database, compareTimestamp)()
        }
    }
}
