/*
 * Connection interface that narrows prepare to return the short-named statement type and adds F as
 * an alias that forwards to it.
 */
package m2;

/**
 * A connection to an SQLite database under the short names of the app's Room code: F prepares a
 * statement. Obtain one from a Room connection with {@link sqlite.SqliteConnections#wrap}.
 */
public interface a_2 extends sqlite.SqliteDatabase {

    @Override
    c_2 prepare(String sql);

    /** Prepares the statement (prepare). */
    default c_2 F(String sql) {
        return prepare(sql);
    }
}
