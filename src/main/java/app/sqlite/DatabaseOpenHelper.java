/*
 * Builds a support-library configuration from the constructor arguments, has
 * FrameworkSQLiteOpenHelperFactory create the helper, and forwards every OpenHelper method to it
 * unchanged. As with the platform open helper, no database is opened until getWritableDatabase or
 * getReadableDatabase is first called. At that point the callback's onCreate or onUpgrade runs,
 * chosen by the version it was built with.
 */
package app.sqlite;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.database.OpenHelper;
import app.storage.DatabaseCallback;

/**
 * Opens a database file with the platform SQLite, through the support library's framework helper.
 */
public final class DatabaseOpenHelper implements OpenHelper {
    public final SupportSQLiteOpenHelper delegate;

    /**
     * name null gives an in-memory database. useNoBackupDirectory puts the file in the no-backup
     * directory, and allowDataLossOnRecovery lets a corrupt file be deleted and created again.
     */
    public DatabaseOpenHelper(Context context, String name, DatabaseCallback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name)
                .callback(callback)
                .noBackupDirectory(useNoBackupDirectory)
                .allowDataLossOnRecovery(allowDataLossOnRecovery)
                .build();
        // The factory only turns the configuration into a framework-backed helper; all state lives
        // in delegate.
        this.delegate = new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }

    @Override
    public String getDatabaseName() {
        // Returns the name passed in, or null for an in-memory database.
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return delegate.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.getReadableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
