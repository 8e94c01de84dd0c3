/*
 * Runs one of two statements on a SQLite connection, chosen by variant. Variant 0 selects the
 * audio ids whose progress state equals the given state and whose completed time is below the
 * cutoff, and any other value deletes those same rows. Both paths bind the same two parameters and
 * close the statement in finally, even when binding or stepping throws.
 */
package app.audio;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import data.Converters;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaylistQueryTask implements Function1 {
    public final int variant;
    public final ProgressState progressState;
    public final int cutoffSeconds;

    /**
     * The int arguments are the cutoff and then the variant; for example (dao, COMPLETED, 3600, 1)
     * deletes COMPLETED rows whose completed_time_seconds is under 3600.
     */
    public PlaylistQueryTask(AudioPlaylistDao audioPlaylistDao, ProgressState progressState, int i, int i2) {
        this.variant = i2;
        this.progressState = progressState;
        this.cutoffSeconds = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ProgressState progressState = this.progressState;
                int i = this.cutoffSeconds;
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement prepared = connection.prepare("SELECT audio_id from audio_playlist_table WHERE progress_state = ? AND completed_time_seconds < ?");
                try {
                    String stateValue = Converters.fromProgressState(progressState);
                    // A null state is bound as NULL, and in SQL progress_state = NULL is never
                    // true, so the statement then matches no rows.
                    if (stateValue == null) {
                        prepared.bindNull(1);
                    } else {
                        prepared.bindText(1, stateValue);
                    }
                    prepared.bindLong(2, (long) i);
                    ArrayList result = new ArrayList();
                    // step() returns true once per result row. Column 0 is audio_id, collected in
                    // row order, and an empty list is returned when nothing matches.
                    while (prepared.step()) {
                        result.add(prepared.getText(0));
                    }
                    return result;
                } finally {
                    prepared.close();
                }
            default:
                ProgressState progressState2 = this.progressState;
                int i2 = this.cutoffSeconds;
                SQLiteConnection connection2 = (SQLiteConnection) obj;
                SQLiteStatement prepared2 = connection2.prepare("DELETE FROM audio_playlist_table WHERE progress_state = ? AND completed_time_seconds < ?");
                try {
                    String stateValue2 = Converters.fromProgressState(progressState2);
                    if (stateValue2 == null) {
                        prepared2.bindNull(1);
                    } else {
                        prepared2.bindText(1, stateValue2);
                    }
                    prepared2.bindLong(2, (long) i2);
                    // One step runs the delete; it yields no rows, so the result is Unit rather
                    // than a count.
                    prepared2.step();
                    return Unit.INSTANCE;
                } finally {
                    prepared2.close();
                }
        }
    }
}
