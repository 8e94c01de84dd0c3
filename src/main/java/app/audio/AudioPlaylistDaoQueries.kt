/*
 * Kotlin suspend wrappers over the playlist DAO. Each one builds a query block object and passes
 * it, with a read-only flag, to runQuery. runQuery hands the block, the database, the flag and the
 * continuation to s8.m_2.t, then either suspends or returns the result untyped, and the caller
 * casts it. Reads pass true and writes pass false. setDownloaded chains a write and a read, and
 * insertAll supplies its block inline and reuses updateAdapter to bind each entry.
 */
package app.audio

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The suspending playlist queries of AudioPlaylistDao that its Kotlin callers use. Each runs one of
 * the app's query blocks for audio_playlist_table (WorkDbQuery, ActionLambda, BadgeCollectorBlock)
 * on the DAO's database through Room, which moves the work off the caller's thread.
 */

/** Runs a query block on a connection of this DAO's database; writes run in a transaction. */
private suspend fun AudioPlaylistDao.runQuery(readOnly: Boolean, block: Any): Any? =
    suspendCoroutineUninterceptedOrReturn { s8.m_2.t(database, readOnly, !readOnly, block, it) }

/** The whole playlist in list_index order. */
@Suppress("UNCHECKED_CAST")
suspend fun AudioPlaylistDao.getAll(): List<AudioPlaylistEntry> =
    runQuery(true, BadgeCollectorBlock(0)) as List<AudioPlaylistEntry>

/** Whether the playlist holds an entry for the audio id. */
suspend fun AudioPlaylistDao.hasAudio(audioId: String): Boolean =
    runQuery(true, WorkDbQuery(audioId, 0)) as Boolean

/** Same as [hasAudio]. */
suspend fun AudioPlaylistDao.isInPlaylist(audioId: String): Boolean = hasAudio(audioId)

/** The playlist entry of the audio id, or null when it is not in the playlist. */
suspend fun AudioPlaylistDao.getPlaylistEntryFromPlaylistId(audioId: String): AudioPlaylistEntry? =
    runQuery(true, WorkDbQuery(audioId, 2)) as AudioPlaylistEntry?

/** Stores the download state of the audio id's entry; an id without entry changes nothing. */
suspend fun AudioPlaylistDao.setDownloadState(downloadState: DownloadState, audioId: String) {
    runQuery(false, ActionLambda(this, downloadState, audioId, 1))
}

/**
 * Marks the audio id's entry as downloaded (FINISHED) and returns its position in the playlist
 * (list_index), or -1 when the audio is not in the playlist.
 */
suspend fun AudioPlaylistDao.setDownloaded(audioId: String): Int {
    // The write and the read are two separate runQuery calls, so the index is looked up only after
    // the update has completed.
    setDownloadState(DownloadState.FINISHED, audioId)
    // For example, an entry at list_index 3 returns 3, while a missing entry makes the lookup null
    // and the elvis operator returns -1.
    return getPlaylistEntryFromPlaylistId(audioId)?.listIndex ?: -1
}

/** The entries whose download state is the given one (ActionLambda's two-state query, given it twice). */
@Suppress("UNCHECKED_CAST")
suspend fun AudioPlaylistDao.getPlaylistByState(downloadState: DownloadState): List<AudioPlaylistEntry> =
    runQuery(true, ActionLambda(0, downloadState, downloadState)) as List<AudioPlaylistEntry>

/** The whole playlist in list_index order (the name the Kotlin sync code calls it by). */
suspend fun AudioPlaylistDao.selectCompletedIds(): List<AudioPlaylistEntry> = getAll()

/** Writes the entries back by their audio id. */
suspend fun AudioPlaylistDao.updateAll(entries: List<AudioPlaylistEntry>) {
    runQuery(false, PlaylistUpdateTask(this, entries, 0))
}

/** Stores the entries, replacing any entry with the same audio id. */
suspend fun AudioPlaylistDao.insertAll(entries: List<AudioPlaylistEntry>) {
    // The block receives the connection that runQuery supplies. The statement is prepared once and
    // reused for every entry.
    runQuery(false, { connection: Any? ->
        val statement = (connection as m2.a_2).prepare(
            "INSERT OR REPLACE INTO `audio_playlist_table` (`audio_id`,`list_index`,`url`,`download_url`,`download_state`," +
                "`audio_title`,`publication_name`,`poster_url`,`play_length_seconds`,`current_position_seconds`,`progress_state`," +
                "`file_size_kb`,`is_audio_plus`,`flags`,`completed_time_seconds`,`chapter_marker_time_codes_seconds`," +
                "`chapter_marker_titles`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        )
        try {
            // An empty list prepares and closes the statement without writing a row.
            for (entry in entries) {
                // The update binder binds the 17 columns in this order, and the id once more last.
                updateAdapter.F(object : androidx.sqlite.SQLiteStatement by statement {
                    override fun bindText(index: Int, value: String) {
                        if (index <= 17) statement.bindText(index, value)
                    }
                }, entry)
                // step runs the insert, and reset rewinds the statement for the next entry, whose
                // binds overwrite the previous values. Because of INSERT OR REPLACE, an existing
                // audio_id row is replaced rather than failing.
                statement.step()
                statement.reset()
            }
        } finally {
            // Closed in finally, so a failing bind or step still releases the statement; the
            // exception then leaves the block and runQuery.
            statement.close()
        }
    })
}
