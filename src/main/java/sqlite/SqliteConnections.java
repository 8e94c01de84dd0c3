/*
 * Wraps a Room connection so that code typed against m2.a_2 and m2.c_2 can use it. wrap hands back
 * a connection that already implements m2.a_2 unchanged; otherwise it puts a Connection around it,
 * and that Connection's prepare puts a Statement around each statement Room prepares. Both
 * wrappers forward every call one to one and hold no state besides their delegate, so lifetime and
 * threading stay those of Room's own objects.
 */
package sqlite;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Adapts the connections Room hands to DAO code to the app's connection types
 * ({@link SqliteDatabase}, {@code m2.SqliteDatabase}, {@code m2.a_2}), so a DAO block written
 * against those types can run inside Room's performBlocking / performSuspending.
 */
public final class SqliteConnections {
    private SqliteConnections() {
    }

    /** Returns the connection as an app connection; one that already is one is returned as is. */
    public static m2.a_2 wrap(SQLiteConnection connection) {
        // Returning such an object unchanged keeps it from gaining a second forwarding layer.
        if (connection instanceof m2.a_2) {
            return (m2.a_2) connection;
        }
        return new Connection(connection);
    }

    /** A connection that passes everything to Room's connection and wraps its statements. */
    static final class Connection implements m2.a_2 {
        final SQLiteConnection delegate;

        Connection(SQLiteConnection delegate) {
            this.delegate = delegate;
        }

        @Override
        public m2.c_2 prepare(String sql) {
            // Each prepare makes a new wrapper that owns Room's statement; the caller must close
            // it, just as it would have to close the unwrapped statement.
            return new Statement(delegate.prepare(sql));
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    /** A statement that passes everything to Room's statement. */
    static final class Statement implements m2.c_2 {
        final SQLiteStatement delegate;

        Statement(SQLiteStatement delegate) {
            this.delegate = delegate;
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            delegate.bindBlob(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            delegate.bindDouble(index, value);
        }

        @Override
        public void bindLong(int index, long value) {
            delegate.bindLong(index, value);
        }

        @Override
        public void bindText(int index, String value) {
            delegate.bindText(index, value);
        }

        @Override
        public void bindNull(int index) {
            delegate.bindNull(index);
        }

        @Override
        public byte[] getBlob(int index) {
            return delegate.getBlob(index);
        }

        @Override
        public double getDouble(int index) {
            return delegate.getDouble(index);
        }

        @Override
        public long getLong(int index) {
            return delegate.getLong(index);
        }

        @Override
        public String getText(int index) {
            return delegate.getText(index);
        }

        @Override
        public boolean isNull(int index) {
            return delegate.isNull(index);
        }

        @Override
        public int getColumnCount() {
            return delegate.getColumnCount();
        }

        @Override
        public String getColumnName(int index) {
            return delegate.getColumnName(index);
        }

        @Override
        public int getColumnType(int index) {
            return delegate.getColumnType(index);
        }

        /**
         * Returns true while a result row is ready to read and false once the statement is done;
         * the column getters are only valid after a true.
         */
        @Override
        public boolean step() {
            return delegate.step();
        }

        /**
         * reset rewinds the statement for another run but keeps the bound values; clearBindings
         * below is the call that sets them back to null.
         */
        @Override
        public void reset() {
            delegate.reset();
        }

        @Override
        public void clearBindings() {
            delegate.clearBindings();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }
}
