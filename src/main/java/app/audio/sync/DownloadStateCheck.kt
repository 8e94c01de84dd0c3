/*
 * Runs one database update built from the flags and key, with a final argument of 1, on the IO
 * dispatcher, and waits for it through a non-committing, notifying flow.
 */
package app.audio.sync

import app.audio.WorkDbUpdate as AudioStatusLambda
import app.util.FlowUtils
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadStateCheck(
    private val key: String,
    private val flags: Int
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val db = AppDatabase.getInstance(MainApplication.getApplication())
            FlowUtils.awaitFlow(
                db.audioPlaylistDao.database,
                shouldCommit = false,
                shouldNotify = true,
                block = AudioStatusLambda(flags, key, 1)
            )
        }
    }
}
