/*
 * Static helper kept under a short name that delegates to PublicationIdHelper.
 */
package u6;

import androidx.sqlite.SQLiteConnection;

/**
 * Room statement helpers.
 */
public final class e_2 {
    private e_2() {
    }

    /** The number of rows changed by the connection's last write (SQLite's changes()). */
    public static int i(SQLiteConnection connection) {
        // Same result as getChangedRowCount on the same connection.
        return PublicationIdHelper.getChangedRowCount(connection);
    }
}
