/*
 * Suspending transaction block built from a sync's per-table actions. invoke starts a coroutine
 * that, for each table id with ADD or REMOVE, runs one statement per INSERT, UPDATE and DELETE
 * trigger on Room's TransactionScope. Table names come from tracker.tableNames at the same index,
 * so actions must be indexed like that array.
 */
package e2

import androidx.room.TransactionScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Transaction block that applies the tracking changes of a sync: for each table, ADD creates the
 * triggers that record its changes in room_table_modification_log, REMOVE drops them (NO_OP leaves
 * the table as it is). Room runs it with the transaction scope of [connection].
 */
class k0(
    @JvmField val actions: Array<j_2?>,
    @JvmField val tracker: l0_2,
    @JvmField val connection: b0_2,
    completion: Any?,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Room passes its transaction scope as the first argument.
        val transaction = scope as TransactionScope<*>
        val apply: suspend () -> Any = {
            for (tableId in actions.indices) {
                val action = actions[tableId] ?: continue
                if (action == j_2.NO_OP) continue
                for (sql in statements(tableId, action)) {
                    transaction.usePrepared(sql) { statement -> statement.step() }
                }
            }
            kf.p_2.a
        }
        // Starts without a dispatcher hop, so it runs on the caller's thread and returns the
        // result or the suspension marker at once.
        return apply.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any>)
    }

    /** The SQL that starts (ADD) or stops (REMOVE) tracking the table with this id. */
    fun statements(tableId: Int, action: j_2): List<String> {
        val table = tracker.tableNames[tableId]
        return TRIGGERS.map { operation ->
            val trigger = "`room_table_modification_trigger_${table}_$operation`"
            if (action == j_2.ADD) {
                "CREATE TEMP TRIGGER IF NOT EXISTS $trigger AFTER $operation ON `$table` BEGIN " +
                    "UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $tableId " +
                    "AND invalidated = 0; END"
            } else {
                "DROP TRIGGER IF EXISTS $trigger"
            }
        }
    }

    private companion object {
        val TRIGGERS = listOf("INSERT", "UPDATE", "DELETE")
    }
}
