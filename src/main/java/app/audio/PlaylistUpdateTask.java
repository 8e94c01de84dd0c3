/*
 * Runs a batch write on a SQLite connection, chosen by variant. Variant 0, the one
 * AudioPlaylistDao.updateAll builds, updates each entry by audio_id through the dao's
 * PlaylistEntityBinder. Any other value hands the list to the dao's delete adapter.
 */
package app.audio;

import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaylistUpdateTask implements Function1 {
    public final AudioPlaylistDao dao;
    public final int variant;
    public final List entries;

    public PlaylistUpdateTask(AudioPlaylistDao audioPlaylistDao, List list, int i) {
        this.variant = i;
        this.dao = audioPlaylistDao;
        this.entries = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                PlaylistEntityBinder binder = this.dao.updateAdapter;
                Iterable iterable = this.entries;
                // A null list skips the statement entirely and still returns Unit.
                if (iterable != null) {
                    // With UPDATE OR ABORT, a constraint failure aborts the current statement with
                    // an error, which surfaces as an exception from step().
                    SQLiteStatement statement = connection.prepare("UPDATE OR ABORT `audio_playlist_table` SET `audio_id` = ?,`list_index` = ?,`url` = ?,`download_url` = ?,`download_state` = ?,`audio_title` = ?,`publication_name` = ?,`poster_url` = ?,`play_length_seconds` = ?,`current_position_seconds` = ?,`progress_state` = ?,`file_size_kb` = ?,`is_audio_plus` = ?,`flags` = ?,`completed_time_seconds` = ?,`chapter_marker_time_codes_seconds` = ?,`chapter_marker_titles` = ? WHERE `audio_id` = ?");
                    try {
                        // Null entries are skipped; each remaining entry is bound and run on the same statement.
                        for (Object entry : iterable) {
                            if (entry != null) {
                                binder.F(statement, entry);
                                statement.step();
                                // reset() rewinds the statement so the next entry can run it;
                                // bindings are not cleared, but the binder overwrites all eighteen
                                // each time.
                                statement.reset();
                                u6.e_2.i(connection);
                            }
                        }
                    } catch (Throwable e) {
                        // On failure, d_2.c is given the statement and the thrown error before the
                        // error propagates; on success it is called with null instead.
                        try {
                            throw e;
                        } finally {
                            com.bumptech.glide.d_2.c(statement, e);
                        }
                    }
                    com.bumptech.glide.d_2.c(statement, null);
                }
                return Unit.INSTANCE;
            default:
                // Other variants pass the whole list, nulls included, to deleteAdapter.t on the
                // same connection.
                this.dao.deleteAdapter.t(connection, this.entries);
                return Unit.INSTANCE;
        }
    }
}
