/*
 * Runs raw SQL against publications_table through the database held in a: a bulk delete and an id
 * lookup that use the same strict save-time cutoff.
 */
package publication;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import e2.t_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for publications_table (the offline publication DAO, with its insert adapter);
 * queries are blocks run on the database {@link #a}.
 */
public final class PublicationDao extends wc.OfflinePublicationDao {
    public final t_2 a;

    public PublicationDao(t_2 database) {
        this.a = database;
    }

    /**
     * Deletes the publications saved before the cutoff (seconds since the epoch) and returns the
     * number of rows removed.
     */
    public int deleteOlderThan(int cutoffSeconds) {
        // Strict less-than: with cutoff 1000, a row saved at 999 is removed and one saved at 1000
        // is kept. Returns the count of deleted rows, 0 when none match.
        return a.getOpenHelper().getWritableDatabase()
                .delete("publications_table", "save_time_seconds < ?", new Object[] {cutoffSeconds});
    }

    /** The ids of the publications saved before the cutoff (seconds since the epoch). */
    public List<String> getPublicationIdsOlderThan(int cutoffSeconds) {
        List<String> publicationIds = new ArrayList<>();
        // Same predicate as deleteOlderThan, so for one cutoff this lists the ids that delete
        // would remove. try-with-resources closes the cursor, and no match gives an empty list.
        try (Cursor cursor = a.query(new SimpleSQLiteQuery(
                "SELECT publication_id FROM publications_table WHERE save_time_seconds < ?",
                new Object[] {cutoffSeconds}))) {
            while (cursor.moveToNext()) {
                publicationIds.add(cursor.getString(0));
            }
        }
        return publicationIds;
    }
}
