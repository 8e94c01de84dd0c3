/*
 * Static glue between Kotlin DAO code and Room. The two run helpers differ only in blocking versus
 * suspending, and both wrap Room's raw connection with SqliteConnections.wrap before the caller's
 * block sees it. The other helpers wrap a Room builder and encode worker data.
 */
package s8;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import sqlite.SqliteConnections;

/**
 * Room helpers of the app's DAO code: run a block on a database connection (blocking or
 * suspending), create a database builder, and serialize worker data.
 */
public final class m_2 {
    private m_2() {
    }

    /**
     * Runs the block with a connection of the database and returns its result, suspending while
     * Room waits for a connection. readOnly picks a reader connection; inTransaction wraps the block
     * in a transaction.
     */
    public static Object t(RoomDatabase database, boolean readOnly, boolean inTransaction, Object block, Object continuation) {
        // The block and continuation arrive untyped and are cast here; a wrong type fails with
        // ClassCastException before Room is touched.
        Function1 body = (Function1) block;
        return DBUtil.performSuspending(database, readOnly, inTransaction,
                connection -> body.invoke(SqliteConnections.wrap(connection)), (Continuation) continuation);
    }

    /** Same as {@link #t} but blocks the calling thread. */
    public static Object s(RoomDatabase database, boolean readOnly, boolean inTransaction, Object block) {
        Function1 body = (Function1) block;
        return DBUtil.performBlocking(database, readOnly, inTransaction,
                connection -> body.invoke(SqliteConnections.wrap(connection)));
    }

    /** A builder of the named database file of the given Room database class. */
    public static e2.q_2 h(Context context, Class databaseClass, String name) {
        // The Room builder is created here and passed to e2.q_2 unchanged.
        return new e2.q_2(Room.databaseBuilder(context, databaseClass, name));
    }

    /**
     * Worker data in the form WorkManager stores it; throws IllegalStateException when it is larger
     * than androidx.work.Data.MAX_DATA_BYTES.
     */
    public static byte[] w(Object data) {
        // Accepts either a ready Data or a b3.i_2, which is converted first; any other type throws
        // ClassCastException.
        androidx.work.Data workData = data instanceof androidx.work.Data
                ? (androidx.work.Data) data : ((b3.i_2) data).toWorkData();
        return androidx.work.Data.toByteArrayInternalV1(workData);
    }
}
