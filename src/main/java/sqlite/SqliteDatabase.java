/*
 * Narrows SQLiteConnection so that prepare returns the app's statement type, and adds
 * compileStatement as a second name for the same call.
 */
package sqlite;

import androidx.sqlite.SQLiteConnection;

/**
 * A connection to an SQLite database (the real {@link SQLiteConnection}) whose statements are
 * {@link SqliteStatement}s. Room hands its DAO code plain connections; wrap them with
 * {@link SqliteConnections#wrap} before passing them to code that expects this type.
 */
public interface SqliteDatabase extends SQLiteConnection {

    /**
     * Implementations must return an SqliteStatement; this covariant return is what lets
     * compileStatement pass the result on without a cast.
     */
    @Override
    SqliteStatement prepare(String sql);

    /** Same as {@link #prepare}. */
    default SqliteStatement compileStatement(String sql) {
        return prepare(sql);
    }
}
