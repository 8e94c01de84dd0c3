/*
 * Adds short aliases over the statement's bind, step and read calls. Each default only forwards
 * its arguments, so behavior, index rules and errors are those of the full-named methods, and both
 * names can be mixed on one statement.
 */
package m2;

/**
 * A prepared SQLite statement under the short accessor names of the app's Room code: e binds
 * NULL, o text, b a long, c a blob; B steps to the next row; u reads a column as text.
 */
public interface c_2 extends sqlite.SqliteStatement {

    default void e(int index) {
        bindNull(index);
    }

    default void o(int index, String value) {
        bindText(index, value);
    }

    default void b(int index, long value) {
        bindLong(index, value);
    }

    default void c(int index, byte[] value) {
        bindBlob(index, value);
    }

    default boolean B() {
        return step();
    }

    default String u(int index) {
        return getText(index);
    }
}
