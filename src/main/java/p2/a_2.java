package p2;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection over an open SupportSQLiteDatabase. A statement that returns rows is run as a
 * query on the first step and read through its cursor; any other statement runs once on the first
 * step.
 */
public final class a_2 implements m2.a_2 {
    public final SupportSQLiteDatabase database;

    public a_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public m2.c_2 prepare(String sql) {
        // Nothing is checked here; errors in the SQL appear on the first step.
        return new Statement(database, sql);
    }

    @Override
    public void close() {
        // Closes the database itself, which ends every statement from this connection; the checked
        // IOException from close is rethrown unchecked.
        try {
            database.close();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A statement whose arguments are collected until it is stepped. */
    static final class Statement implements m2.c_2 {
        private final SupportSQLiteDatabase database;
        private final String sql;
        private final List<Object> arguments = new ArrayList<>();
        /**
         * Null until the first step of a row-returning statement, and null again after reset.
         */
        private Cursor cursor;
        /**
         * Keeps a statement that returns no rows from running more than once per reset.
         */
        private boolean executed;

        Statement(SupportSQLiteDatabase database, String sql) {
            this.database = database;
            this.sql = sql;
        }

        /**
         * Indices start at 1, as in SQLite, and gaps are filled with null. Binding index 3 on an
         * empty list adds three nulls and then sets the third entry.
         */
        private void bind(int index, Object value) {
            while (arguments.size() < index) {
                arguments.add(null);
            }
            arguments.set(index - 1, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            bind(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            bind(index, value);
        }

        @Override
        public void bindLong(int index, long value) {
            bind(index, value);
        }

        @Override
        public void bindText(int index, String value) {
            bind(index, value);
        }

        @Override
        public void bindNull(int index) {
            bind(index, null);
        }

        private boolean returnsRows() {
            // Leading whitespace and letter case are ignored, so " select 1" counts as returning
            // rows.
            String start = sql.trim().toUpperCase(java.util.Locale.ROOT);
            return start.startsWith("SELECT") || start.startsWith("PRAGMA") || start.startsWith("WITH");
        }

        @Override
        public boolean step() {
            if (returnsRows()) {
                if (cursor == null) {
                    // Arguments are captured when the query first runs; binds made after that do
                    // not affect the open cursor until reset.
                    cursor = database.query(new SimpleSQLiteQuery(sql, arguments.toArray()));
                }
                return cursor.moveToNext();
            }
            if (!executed) {
                // Runs at most once until reset; for such statements step always reports no row.
                database.execSQL(sql, arguments.toArray());
                executed = true;
            }
            return false;
        }

        private Cursor row() {
            if (cursor == null) {
                // Column reads need an open cursor, so they throw here for a statement that
                // returns no rows or has not yet been stepped.
                throw new IllegalStateException("no row; call step() first");
            }
            return cursor;
        }

        @Override
        public byte[] getBlob(int index) {
            return row().getBlob(index);
        }

        @Override
        public double getDouble(int index) {
            return row().getDouble(index);
        }

        @Override
        public long getLong(int index) {
            return row().getLong(index);
        }

        @Override
        public String getText(int index) {
            return row().getString(index);
        }

        @Override
        public boolean isNull(int index) {
            return row().isNull(index);
        }

        @Override
        public int getColumnCount() {
            // Unlike the other readers, this returns 0 before the first step instead of throwing.
            return cursor == null ? 0 : cursor.getColumnCount();
        }

        @Override
        public String getColumnName(int index) {
            return row().getColumnName(index);
        }

        @Override
        public int getColumnType(int index) {
            switch (row().getType(index)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    return 1;
                case Cursor.FIELD_TYPE_FLOAT:
                    return 2;
                case Cursor.FIELD_TYPE_STRING:
                    return 3;
                case Cursor.FIELD_TYPE_BLOB:
                    return 4;
                default:
                    // Null columns and any other cursor type map to 5.
                    return 5;
            }
        }

        @Override
        public void reset() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // Bound arguments are kept, so stepping again reruns the statement with the same
            // values.
            executed = false;
        }

        @Override
        public void clearBindings() {
            arguments.clear();
        }

        @Override
        public void close() {
            // Closing a statement only releases its cursor; the database stays open.
            reset();
        }
    }
}
