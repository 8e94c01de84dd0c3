package app.offline

import de.tordevo.android.app.spon.database.AppDatabase

// kind 0 deletes the entries older than the cutoff, any other kind returns their ids
class CacheCleanupAction(private val database: AppDatabase, private val cutoff: Int, private val kind: Int) {
    /**
     * Returns Unit-like delete result for kind 0 and a list of ids otherwise, so callers must
     * cast.
     */
    suspend operator fun invoke(): Any = when (kind) {
        0 -> database.publicationDao.deleteOlderThan(cutoff)
        else -> database.publicationDao.getPublicationIdsOlderThan(cutoff)
    }
}
