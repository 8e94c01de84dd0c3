/*
 * Writes preference rows, replacing any row that clashes on a unique column.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores long-valued settings ({@link c_2}) of the background work database; {@link #b} inserts or replaces one.
 */
public final class d_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // OR REPLACE deletes the clashing row and inserts the new one, so writing a clashing
            // key replaces the old value.
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            c_2 row = (c_2) entity;
            statement.bindText(1, row.key);
            // Checked first, because binding a null boxed value as a long would throw
            // NullPointerException on unboxing.
            if (row.value == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, row.value);
            }
        }
    };
}
