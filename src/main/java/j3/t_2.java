/*
 * Builds the insert used to store work tag rows. The query keeps an existing row when an equal row
 * is already stored, and the statement binds a row's two fields in column order.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores work tags ({@link s_2}); {@link #b} inserts one, keeping an existing equal row.
 */
public final class t_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // OR IGNORE makes inserting a duplicate tag and work spec id pair a silent no-op
            // instead of a constraint error.
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // The entity must be an s_2; any other type fails this cast with a ClassCastException.
            s_2 row = (s_2) entity;
            // Bind indexes start at 1 and follow the column list in the query: tag first, then
            // work_spec_id.
            statement.bindText(1, row.tag);
            statement.bindText(2, row.workSpecId);
        }
    };
}
