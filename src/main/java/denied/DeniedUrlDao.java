/*
 * Runs the denied-URL queries as blocks inside FlowUtils.runInTransaction on the kept database,
 * wrapping the raw SQLite connection before each block runs.
 */
package denied;

import java.util.ArrayList;
import java.util.List;

import app.audio.ActionLambda;
import app.audio.BadgeCollectorBlock;
import dbutil.FlowUtils;
import e2.t_2;
import md.RecordListDao;
import sqlite.SqliteConnections;

/**
 * Data access for denied_urls_table; queries are blocks run on the database {@link #a}, off the
 * main thread.
 */
public final class DeniedUrlDao extends RecordListDao {
    public final t_2 a;

    public DeniedUrlDao(t_2 database) {
        this.a = database;
    }

    /** Every stored row (urls.DeniedUrl). */
    public List getAll() {
        // The block's result is cast to List before it is returned.
        return (List) FlowUtils.runInTransaction(a, true, false,
                connection -> new BadgeCollectorBlock(24).invoke(SqliteConnections.wrap((androidx.sqlite.SQLiteConnection) connection)));
    }

    /** Replaces the stored rows with the given ones, in one transaction. */
    public void replaceAll(List deniedUrls) {
        // The first block runs, then the second on the same connection, both inside one
        // transaction. The second gets a shallow copy of deniedUrls, so later changes to the
        // caller's list do not reach it.
        FlowUtils.runInTransaction(a, false, true, connection -> {
            new BadgeCollectorBlock(25).invoke(SqliteConnections.wrap((androidx.sqlite.SQLiteConnection) connection));
            return new ActionLambda(17, this, new ArrayList(deniedUrls)).invoke(SqliteConnections.wrap((androidx.sqlite.SQLiteConnection) connection));
        });
    }
}
