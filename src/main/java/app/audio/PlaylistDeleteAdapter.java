/*
 * Runs one prepared DELETE per playlist entry on a connection the caller supplies. The method
 * opens no transaction of its own, so whether the whole list is deleted at once depends on the
 * caller.
 */
package app.audio;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Deletes playlist entries (rows of audio_playlist_table) by their audio id.
 */
public final class PlaylistDeleteAdapter {
    public final AudioPlaylistDao dao;

    public PlaylistDeleteAdapter(AudioPlaylistDao dao) {
        this.dao = dao;
    }

    /** Deletes every entry of the list from the table; null entries are skipped. */
    public final void t(SQLiteConnection connection, Iterable entries) {
        // A null list is a no-op and prepares no statement.
        if (entries == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare("DELETE FROM `audio_playlist_table` WHERE `audio_id` = ?");
        try {
            for (Object entry : entries) {
                if (entry == null) {
                    continue;
                }
                // Each non-null element must be an AudioPlaylistEntry; anything else throws
                // ClassCastException. Rows deleted before that point stay deleted, and the finally
                // block still closes the statement.
                statement.bindText(1, ((AudioPlaylistEntry) entry).audioId);
                statement.step();
                statement.reset();
            }
        } finally {
            statement.close();
        }
    }
}
