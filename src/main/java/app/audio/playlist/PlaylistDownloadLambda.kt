/*
 * Runs one playlist storage or database operation chosen by an integer code and returns its result
 * as Any?. Codes 0 to 2 download or delete an item, 3 and 4 check playlist membership, 5 and 6
 * find a neighbouring entry, and 7 and any other code look up an entry by id. Codes 2 and 4 and
 * the fallback each run another code in a fresh instance on the IO dispatcher. Callers must cast
 * the result to the type their code yields.
 */
package app.audio.playlist

import android.util.Log
import app.audio.AudioPlaylistEntry
import app.audio.getPlaylistEntryFromPlaylistId
import app.audio.isInPlaylist
import app.offline.SelriTecStorage
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.database.AppDatabase
import publication.deleteById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistDownloadLambda(
    private val audioId: String,
    private val downloadState: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    constructor(audioId: String, completion: kotlin.coroutines.Continuation<*>?, downloadState: Int) : this(audioId, downloadState)
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    // downloadState selects the operation; some operations run another one on the IO dispatcher
    suspend fun run(): Any? {
        return when (downloadState) {
            0 -> {
                withContext(Dispatchers.IO) {
                    downloadAudio(audioId)
                }
                Unit
            }
            1 -> {
                // Removes the item from SelriTecStorage first, then deletes its row through the
                // selriTec DAO using the same id.
                SelriTecStorage.remove(audioId)
                val database = AppDatabase.getInstance(MainApplication.getInstance())
                val playlistDao = database.selriTecDao()
                playlistDao.deleteById(audioId)
                Unit
            }
            2 -> {
                try {
                    withContext(Dispatchers.IO) {
                        // Code 2 is code 1 run on IO with any Exception logged, so a failed
                        // deletion returns Unit instead of throwing.
                        PlaylistDownloadLambda(audioId, 1).run()
                    }
                } catch (e: Exception) {
                    Log.e("SelriTecActivity", "Exception caught in SelriTecActivity coroutine (deletion): $e")
                }
                Unit
            }
            3 -> {
                val database = AppDatabase.getInstance(MainApplication.getInstance())
                val playlistDao = database.audioPlaylistDao()
                playlistDao.isInPlaylist(audioId)
            }
            4 -> {
                withContext(Dispatchers.IO) {
                    PlaylistDownloadLambda(audioId, 3).run()
                }
            }
            5 -> {
                val playlist = withContext(Dispatchers.IO) {
                    // Code 5 scans the list from AudioPlaylistSuspend(2, 12). For ids [a, b, c]
                    // and audioId b it returns c. For c, or for an id not in the list, it returns
                    // null.
                    AudioPlaylistSuspend(2, 12).run()
                } as List<AudioPlaylistEntry>
                for (i in playlist.indices) {
                    if (playlist[i].audioId == audioId) {
                        if (i < playlist.size - 1) {
                            return playlist[i + 1]
                        }
                    }
                }
                null
            }
            6 -> {
                val playlist = withContext(Dispatchers.IO) {
                    AudioPlaylistSuspend(2, 12).run()
                } as List<AudioPlaylistEntry>
                for (i in playlist.indices) {
                    if (playlist[i].audioId == audioId) {
                        // Code 6 mirrors code 5 backwards: for [a, b, c] and audioId b it returns
                        // a, while the first entry has no predecessor and falls through to null.
                        if (i > 0) {
                            return playlist[i - 1]
                        }
                    }
                }
                null
            }
            7 -> {
                val database = AppDatabase.getInstance(MainApplication.getInstance())
                val playlistDao = database.audioPlaylistDao()
                playlistDao.getPlaylistEntryFromPlaylistId(audioId)
            }
            else -> {
                withContext(Dispatchers.IO) {
                    PlaylistDownloadLambda(audioId, 7).run()
                }
            }
        }
    }
}
