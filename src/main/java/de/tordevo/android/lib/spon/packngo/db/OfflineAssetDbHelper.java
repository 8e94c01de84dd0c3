/*
 * Opens packngo.db through SQLiteOpenHelper and creates the offline_assets table on first use. The
 * static helpers take an already opened database, so the caller decides which connection and
 * transaction they run in. Each row has an autoincrement _id and a unique asset_id.
 */
package de.tordevo.android.lib.spon.packngo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the downloaded Pack'n'Go packages, newest first. */
public class OfflineAssetDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "offline_assets";

    public OfflineAssetDbHelper(Context context) {
        super(context, "packngo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, asset_id TEXT UNIQUE, "
                + "channel TEXT, date INTEGER, headline TEXT, topic TEXT, offline_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Cursor queryAllAssets(SQLiteDatabase db) {
        // Null columns select every column. Because date holds epoch milliseconds, descending
        // order lists the newest package first.
        return db.query(TABLE, null, null, null, null, null, "date DESC");
    }

    /** Adds a package, or replaces the one with the same asset id. */
    public static void insertAsset(SQLiteDatabase db, OfflineAsset asset) {
        ContentValues values = new ContentValues();
        values.put("asset_id", asset.assetId);
        values.put("channel", asset.channel);
        values.put("date", asset.date.getTime());
        values.put("headline", asset.headline);
        values.put("topic", asset.topic);
        values.put("offline_url", asset.offlineUrl);
        // Because asset_id is UNIQUE, REPLACE deletes the old row and inserts a new one, so a
        // package stored again gets a new _id.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteAsset(SQLiteDatabase db, int id) {
        db.delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
    }

    public static void deleteAllAssets(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }
}
