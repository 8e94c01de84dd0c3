/*
 * Writes dependency rows through an insert adapter whose statement text and binding are defined
 * here.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores dependencies ({@link a_2}) of the background work database; {@link #b} inserts one, keeping an existing equal row.
 */
public final class b_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint, so inserting
            // the same dependency twice keeps one row.
            return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            a_2 row = (a_2) entity;
            // Indices 1 and 2 follow the column order in the query.
            statement.bindText(1, row.workSpecId);
            statement.bindText(2, row.prerequisiteId);
        }
    };
}
