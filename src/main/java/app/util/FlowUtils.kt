package app.util

import androidx.room.RoomDatabase
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Runs the app's database query blocks from suspending code. */
object FlowUtils {
    /**
     * Runs [block] (a function of a database connection) on [database] through Room, which moves
     * the work off the caller's thread, and returns its result. [shouldCommit] marks a read-only
     * use, [shouldNotify] runs the block in a transaction, so that observers see its writes.
     */
    suspend fun awaitFlow(database: RoomDatabase, shouldCommit: Boolean, shouldNotify: Boolean, block: Any): Any? =
        suspendCoroutineUninterceptedOrReturn { s8.m_2.t(database, shouldCommit, shouldNotify, block, it) }
}
