/*
 * Serves as two factories at once; neither create method reads kind, so both behave the same
 * whatever kind holds.
 */
package callbacks;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import component.ComponentFactory;

/**
 * Two factories, chosen by kind:
 * - kind 2, a component factory that gives target itself;
 * - kind 4, an SQLite open-helper factory for target (a Context) that keeps the database out of
 *   backups and may drop it when it cannot be recovered; the framework helper does the work.
 */
public final class PermissionResultCallback implements ComponentFactory, SupportSQLiteOpenHelper.Factory {
    public final Object target;
    public final int kind;

    public PermissionResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object create(AutoLoadCallback container) {
        // The container is ignored; every call returns the same target.
        return target;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Only name and callback are copied from the given configuration, so other settings it
        // carries are dropped; a target that is not a Context fails here with ClassCastException.
        SupportSQLiteOpenHelper.Configuration noBackup = SupportSQLiteOpenHelper.Configuration.builder((Context) target)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build();
        return new FrameworkSQLiteOpenHelperFactory().create(noBackup);
    }
}
