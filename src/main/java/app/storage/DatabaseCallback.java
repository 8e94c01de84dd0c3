/*
 * Subclasses supply schema creation and migration. The version given to the constructor is what
 * the open helper compares with the file's stored version to choose between onCreate and
 * onUpgrade.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Creates and upgrades a database; the support library's open-helper callback with the schema version.
 */
public abstract class DatabaseCallback extends SupportSQLiteOpenHelper.Callback {
    public DatabaseCallback(int version) {
        super(version);
    }

    @Override
    public abstract void onCreate(SupportSQLiteDatabase db);

    @Override
    public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);
}
