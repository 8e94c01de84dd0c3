/*
 * Wraps a SupportSQLiteOpenHelper and forwards two calls to it: the database name, and t, which
 * returns the writable database.
 */
package n2;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * An SQLite open helper (the framework's SupportSQLiteOpenHelper); t opens the writable database.
 */
public class b_2 {
    public final SupportSQLiteOpenHelper helper;

    public b_2(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Database name, or null for an in-memory database. */
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    public SupportSQLiteDatabase t() {
        // The first open can run the helper's create or upgrade of the database, so this call may
        // take time.
        return helper.getWritableDatabase();
    }
}
