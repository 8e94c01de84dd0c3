/*
 * Adds getString and bindString as default methods that forward to getText and bindText, so every
 * implementation gains both names without writing them.
 */
package sqlite;

import androidx.sqlite.SQLiteStatement;

/**
 * A prepared SQLite statement (the real {@link SQLiteStatement}) with the string accessor names
 * the app's database code uses.
 */
public interface SqliteStatement extends SQLiteStatement {

    /** The column's value as text (getText). */
    default String getString(int index) {
        // Uses the statement's column numbering, which counts from 0 in androidx.sqlite.
        return getText(index);
    }

    /** Binds a text parameter, 1-based (bindText). */
    default void bindString(int index, String value) {
        bindText(index, value);
    }
}
