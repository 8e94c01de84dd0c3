package u8;

import androidx.sqlite.SQLiteStatement;
import kotlinx.coroutines.channels.BufferOverflow;

/** Helpers of the generated database code (column lookup) and the channel factory. */
public final class b_2 {

    private b_2() {
    }

    /**
     * Channel(capacity, onBufferOverflow): builds the channel for the capacity code (-2 default
     * buffer, -1 conflated, 0 rendezvous, Integer.MAX_VALUE unlimited). The mask tells which
     * arguments were left at their defaults.
     */
    public static channels.BufferedChannel a(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        return app.util3.MediaUtils.createChannel(capacity, onBufferOverflow, defaultsMask);
    }

    /**
     * getColumnIndexOrThrow: the index of the named result column (also matching a
     * back-quoted name); throws IllegalArgumentException listing the columns when it is absent.
     */
    public static int i(SQLiteStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int index = 0; index < count; index++) {
            if (name.equals(statement.getColumnName(index))) {
                return index;
            }
        }
        String quoted = "`" + name + "`";
        for (int index = 0; index < count; index++) {
            if (quoted.equals(statement.getColumnName(index))) {
                return index;
            }
        }
        StringBuilder columns = new StringBuilder();
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                columns.append(", ");
            }
            columns.append(statement.getColumnName(index));
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columns + "]");
    }
}
