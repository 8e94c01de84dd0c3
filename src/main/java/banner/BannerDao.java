/*
 * Writes banner rows to the local database. Each insert maps the entity's fields onto table
 * columns and lets a new row replace an older row with the same key.
 */
package banner;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import data.BannerEntity;

import e2.t_2;

/**
 * Data access for banner_notifications_table. The queries themselves are blocks run on
 * {@link #flow} (the database; {@link #db} is the same object); the inherited insert adapter
 * stores a banner within such a block.
 */
public final class BannerDao extends gc.CachedItemDao {
    public final t_2 flow;
    public final t_2 db;

    /**
     * The same database object serves as both flow and db.
     */
    public BannerDao(t_2 database) {
        this.flow = database;
        this.db = database;
    }

    /** Stores the banner in banner_notifications_table, replacing a row with the same banner id. */
    public void insert(BannerEntity banner) {
        ContentValues values = new ContentValues();
        values.put("banner_id", banner.bannerId);
        values.put("banner_type", banner.bannerType);
        // SQLite has no boolean type, so autoDismiss is stored as 1 or 0.
        values.put("auto_dismiss", banner.autoDismiss ? 1 : 0);
        values.put("auto_dismiss_seconds", banner.autoDismissSeconds);
        // The entity's payload goes into the text_field column.
        values.put("text_field", banner.payload);
        values.put("timestamp_seconds", banner.timestampSeconds);
        // CONFLICT_REPLACE deletes a row that breaks a unique constraint and then inserts the new
        // one. The writable database is opened on the caller's thread.
        db.getOpenHelper().getWritableDatabase()
                .insert("banner_notifications_table", SQLiteDatabase.CONFLICT_REPLACE, values);
    }
}
