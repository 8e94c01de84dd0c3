/*
 * Hands the continuation to s8.m_2.t. A returned suspension marker suspends the caller until it is
 * resumed, and any other return ends it at once.
 */
package publication

import app.audio.WorkDbQuery
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Deletes the offline-library row (publications_table) of the publication id, in a transaction
 * on this DAO's database; Room moves the work off the caller's thread.
 */
suspend fun PublicationDao.deleteById(publicationId: String) {
    suspendCoroutineUninterceptedOrReturn<Any?> { s8.m_2.t(a, false, true, WorkDbQuery(publicationId, 25), it) }
}
