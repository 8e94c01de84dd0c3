/*
 * A Room Migration whose migrate passes the database to a WorkManager migration chosen by the
 * constructor. That is RescheduleMigration for any given version pair, or WorkMigration9To10,
 * which is fixed to versions 9 to 10. The super call records the versions Room uses to pick this
 * migration, so they must agree with the delegate's step.
 */
package workimpl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.RescheduleMigration;
import androidx.work.impl.WorkMigration9To10;

/**
 * A WorkManager database migration that needs the context: from one version to another it asks
 * for all work to be rescheduled; the one-argument form is the 9 to 10 step that moves the
 * preferences into the database. WorkManager's own migrations do the work.
 */
public final class MigrationWithContext extends Migration {
    private final Migration delegate;

    public MigrationWithContext(int startVersion, int endVersion, Context context) {
        super(startVersion, endVersion);
        this.delegate = new RescheduleMigration(context, startVersion, endVersion);
    }

    public MigrationWithContext(Context context) {
        super(9, 10);
        this.delegate = new WorkMigration9To10(context);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // All schema and data changes are made by the delegate, on the database Room passes in.
        delegate.migrate(db);
    }
}
