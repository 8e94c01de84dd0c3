/*
 * Writes work name rows; a row that clashes on a unique column is skipped.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores unique work names ({@link i_2}); {@link #b} inserts one, keeping an existing equal row.
 */
public final class j_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            i_2 row = (i_2) entity;
            // Indices follow the column order in the query: name, then work spec id.
            statement.bindText(1, row.name);
            statement.bindText(2, row.workSpecId);
        }
    };
}
