/*
 * Writes system id rows, replacing any row that clashes on a unique column.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores the system job ids of units of background work ({@link f_2}); {@link #b} inserts or replaces one.
 */
public final class g_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // The column order here fixes the bind indices below: work spec id, generation, system
            // id.
            return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            f_2 row = (f_2) entity;
            statement.bindText(1, row.workSpecId);
            // The int fields widen to long for bindLong.
            statement.bindLong(2, row.generation);
            statement.bindLong(3, row.systemId);
        }
    };
}
