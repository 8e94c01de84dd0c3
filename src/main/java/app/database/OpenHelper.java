package app.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * A helper that opens one SQLite database; the support library's open-helper contract.
 */
public interface OpenHelper extends SupportSQLiteOpenHelper {
}
