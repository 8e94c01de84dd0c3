/*
 * Runs a DAO block through Room's blocking helper and hands the block a SqliteConnections wrapper
 * instead of Room's raw connection.
 */
package db;

import androidx.room.RoomDatabase;
import kotlin.jvm.functions.Function1;
import sqlite.SqliteConnections;

/** Runs DAO blocks on the app database. */
public final class FlowUtils {
    private FlowUtils() {
    }

    /**
     * Runs the block with a connection of the database on the calling thread and returns its
     * result; readOnly picks a reader connection, inTransaction wraps it in a transaction.
     */
    public static Object runQuery(RoomDatabase database, boolean readOnly, boolean inTransaction, Object block) {
        // The block is typed Object, so anything other than a Function1 fails here with
        // ClassCastException.
        Function1 body = (Function1) block;
        return androidx.room.util.DBUtil.performBlocking(database, readOnly, inTransaction,
                connection -> body.invoke(SqliteConnections.wrap(connection)));
    }
}
