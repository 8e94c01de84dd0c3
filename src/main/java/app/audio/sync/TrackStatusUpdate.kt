/*
 * Updates one track's progress state in the database, as a coroutine block that can be passed
 * where a suspend function of CoroutineScope is expected. The given scope is not used. Instead,
 * the work switches to the IO dispatcher and waits on a notifying flow.
 */
package app.audio.sync

import app.audio.ActionLambda
import app.audio.ProgressState
import app.audio.ProgressUpdate
import app.util.FlowUtils
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrackStatusUpdate(
    private val status: ProgressState,
    private val trackKey: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // Java call sites run this as a coroutine block: (status, key, unused completion, kind).
    constructor(status: ProgressState, trackKey: String, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(status, trackKey)

    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        withContext(Dispatchers.IO) {
            val db = AppDatabase.getInstance(MainApplication.getApplication())
            // Only COMPLETED records a time, in whole seconds: 1_700_000_000_500 ms becomes
            // 1_700_000_000.
            if (status == ProgressState.COMPLETED) {
                val timestamp = (System.currentTimeMillis() / 1000).toInt()
                FlowUtils.awaitFlow(
                    db.audioPlaylistDao.database,
                    shouldCommit = false,
                    shouldNotify = true,
                    block = ProgressUpdate(
                        db.audioPlaylistDao,
                        status,
                        timestamp,
                        trackKey
                    )
                )
            } else {
                // Every other state goes through the action task with final argument 2 and no
                // timestamp.
                FlowUtils.awaitFlow(
                    db.audioPlaylistDao.database,
                    shouldCommit = false,
                    shouldNotify = true,
                    block = ActionLambda(db.audioPlaylistDao, status, trackKey, 2)
                )
            }
        }
    }
}
