/*
 * Hands the block straight to Room's DBUtil.performBlocking. Unlike the db package's runQuery, the
 * block gets Room's own connection unwrapped and must already be a Function1.
 */
package dbutil;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

/**
 * Runs one database step on a database's connection.
 */
public final class FlowUtils {
    private FlowUtils() {
    }

    /**
     * Runs block with a connection of db, blocking the caller, and returns its result. readOnly
     * takes a reader connection; inTransaction wraps the block in a transaction.
     */
    public static Object runInTransaction(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }
}
