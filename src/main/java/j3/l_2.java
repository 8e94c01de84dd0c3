/*
 * Writes progress rows, turning the progress object into bytes before storing it.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores the reported progress of units of background work ({@link k}); {@link #b} inserts or replaces one.
 */
public final class l_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // OR REPLACE swaps a row that clashes on a unique column for the new report.
            return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            k row = (k) entity;
            statement.bindText(1, row.workSpecId);
            // progress must be non-null, since its bytes come from toWorkData().toByteArray().
            statement.bindBlob(2, row.progress.toWorkData().toByteArray());
        }
    };
}
