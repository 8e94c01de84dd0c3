/*
 * A function object that runs a fixed query on the connection passed to invoke. It returns a new
 * list of audio ids in the order the rows come back, or an empty list when none match.
 */
package app.audio;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads from the playlist table on a connection; variant 0 returns the audio ids of the entries
 * whose progress is COMPLETED.
 */
public final class PlaylistSelectTask implements Function1 {
    public final AudioPlaylistDao dao;
    public final int variant;

    public PlaylistSelectTask(AudioPlaylistDao dao, int variant) {
        this.dao = dao;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object value) {
        SQLiteConnection connection = (SQLiteConnection) value;
        SQLiteStatement statement = connection.prepare("SELECT audio_id FROM audio_playlist_table WHERE progress_state = ?");
        try {
            // The enum constant's name() is bound, so rows match only if progress_state stores
            // that name text, for example COMPLETED.
            statement.bindText(1, ProgressState.COMPLETED.name());
            ArrayList ids = new ArrayList();
            // step returns true while a row is available; column 0 is the only selected column,
            // audio_id.
            while (statement.step()) {
                ids.add(statement.getText(0));
            }
            return ids;
        } finally {
            statement.close();
        }
    }
}
