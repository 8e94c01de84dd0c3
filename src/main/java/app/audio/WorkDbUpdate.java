/*
 * Runs one of five fixed statements against the SqliteDatabase passed to invoke, binding the
 * stored int and string; the opcode picks which. Two cases update audio_playlist_table columns for
 * an audio_id, two update workspec, and case 2 reads the SystemIdInfo row for one work spec and
 * generation. Each case compiles, binds, steps and closes its statement in a finally block. All
 * cases return Unit except case 2, which returns the mapped row or null.
 */
package app.audio;

import kotlin.Unit;
import sqlite.SqliteDatabase;
import sqlite.SqliteStatement;
import app.util3.MediaUtils;
import yf.Function1;

public final class WorkDbUpdate implements Function1 {
    /**
     * Values 0 to 3 choose specific statements; any other value runs the default stop_reason
     * update.
     */
    public final int opcode;
    public final int value;
    /**
     * Bound as the id parameter. In cases 0 and 1 it is matched against audio_id rather than a
     * workspec id.
     */
    public final String workSpecId;

    public WorkDbUpdate(int value, String workSpecId, int opcode) {
        this.opcode = opcode;
        this.value = value;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            switch (opcode) {
                case 0:
                    {
                        int value = this.value;
                        String workSpecId = this.workSpecId;
                        SqliteDatabase db = (SqliteDatabase) o;
                        // Null check: a null database throws NullPointerException before any SQL
                        // is compiled, as in every case below.
                        db.getClass();
                        SqliteStatement statement = db.compileStatement("UPDATE audio_playlist_table SET file_size_kb = ? WHERE audio_id = ?");
                        long longValue = value;
                        try {
                            statement.bindLong(1, longValue);
                            statement.bindString(2, workSpecId);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
                case 1:
                    {
                        int value = this.value;
                        String workSpecId = this.workSpecId;
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        SqliteStatement statement = db.compileStatement("UPDATE audio_playlist_table SET current_position_seconds = ? WHERE audio_id = ?");
                        long longValue = value;
                        try {
                            statement.bindLong(1, longValue);
                            statement.bindString(2, workSpecId);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
                case 2:
                    {
                        String workSpecId = this.workSpecId;
                        int value = this.value;
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // The generation filter returns only the row for this exact generation; if
                        // none matches, the result is null.
                        SqliteStatement statement = db.compileStatement("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
                        j3.SystemIdInfo info;
                        try {
                            statement.bindString(1, workSpecId);
                            statement.bindLong(2, value);
                            int workSpecIdColumn = MediaUtils.getColumnIndexOrThrow(statement, "work_spec_id");
                            int generationColumn = MediaUtils.getColumnIndexOrThrow(statement, "generation");
                            int systemIdColumn = MediaUtils.getColumnIndexOrThrow(statement, "system_id");
                            if (statement.step()) {
                                String rowWorkSpecId = statement.getString(workSpecIdColumn);
                                int generation = (int) statement.getLong(generationColumn);
                                int systemId = (int) statement.getLong(systemIdColumn);
                                info = new j3.SystemIdInfo(rowWorkSpecId, generation, systemId);
                            } else {
                                info = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return info;
                    }
                case 3:
                    {
                        String workSpecId = this.workSpecId;
                        int value = this.value;
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // 9223372036854775807 is Long.MAX_VALUE. The WHERE clause also checks
                        // next_schedule_time_override_generation, so the row changes only when its
                        // stored generation equals value; with any other generation the row is
                        // left untouched.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)");
                        try {
                            statement.bindString(1, workSpecId);
                            statement.bindLong(2, value);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
                default:
                    {
                        int value = this.value;
                        String workSpecId = this.workSpecId;
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Sets stop_reason to value for this id. Every opcode outside 0 to 3 lands
                        // here.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET stop_reason=? WHERE id=?");
                        long longValue = value;
                        try {
                            statement.bindLong(1, longValue);
                            statement.bindString(2, workSpecId);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        break;
                    }
            }
            // Reached after every case that ends in break; case 2 returns its row before this
            // point.
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Sets the same three fields as the first constructor; only the argument order differs.
     */
    public WorkDbUpdate(String workSpecId, int value, int opcode) {
        this.opcode = opcode;
        this.workSpecId = workSpecId;
        this.value = value;
    }

    /**
     * Rethrows the original Throwable unwrapped through an erased, unchecked cast, so checked
     * exceptions leave invoke undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
