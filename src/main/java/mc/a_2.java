/*
 * A Room Migration that passes its start and end schema versions to the base class and keeps a
 * step index, so one class serves every link of the chain.
 */
package mc;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One step of the app database's schema migration chain, from startVersion to endVersion; step
 * tells which of the chain's steps this is (0 for 1 to 2, up to 4 for 5 to 6).
 */
public final class a_2 extends Migration {
    public final int step;

    public a_2(int startVersion, int endVersion, int step) {
        // Room picks the migrations for an upgrade by these two versions.
        super(startVersion, endVersion);
        this.step = step;
    }

    /**
     * The schema changes of each step are not known to this build (the original statements are
     * not in the sources), so the steps change nothing; the integrator must supply them from the
     * database's generated schema before shipping a schema upgrade.
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
