/*
 * Caches ad creatives in a one-table SQLite database so a later request can be answered from it. A
 * single process-wide instance opens the database at the start of each fetch or store and closes
 * it at the end. Both operations hold the same write lock, so only one runs at a time.
 * storeCreative saves an ad's JSON with its targeting fields under a key built from the ad's ids.
 * fetchCreative picks one random matching row and rebuilds an AdDAO from its JSON.
 */
package com.velrolia.android.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseManager extends SQLiteOpenHelper {

	/**
	 * Raising this value makes an existing version-1 database go through onUpgrade the next time
	 * it is opened.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "adition.db";

	static class AditionDatabaseContract {
		public static class Tables {
			public static final String CREATIVE = "creative";
		}
		public static class CreativeColumns {
			public static final String CREATIVE_ID = "creative_id";
			public static final String NETWORK_ID = "network_id";
			public static final String CONTENT_UNIT_ID = "content_unit_id";
			public static final String KEYWORD = "keyword";
			public static final String HUMAN_LANGUAGE = "human_language";
			public static final String TRACKING_GROUP_NAME = "tracking_group_name";
			public static final String MAX_WIDTH = "max_width";
			public static final String MAX_HEIGHT = "max_height";
			public static final String JSON_CREATIVE_CONTENT = "json_creative_content";
		}
	}

	/**
	 * The UNIQUE constraint on the creative id is what makes replace in storeCreative overwrite a
	 * row instead of adding a duplicate.
	 */
	private static final String TABLE_CREATIVE_DEFINITION = "CREATE TABLE "
			+ AditionDatabaseContract.Tables.CREATIVE + "( "
			+ AditionDatabaseContract.CreativeColumns.CREATIVE_ID + " TEXT NOT NULL UNIQUE, "
			+ AditionDatabaseContract.CreativeColumns.NETWORK_ID + " TEXT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.CONTENT_UNIT_ID + " TEXT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.KEYWORD + " TEXT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.HUMAN_LANGUAGE + " TEXT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.TRACKING_GROUP_NAME + " TEXT NOT NULL,"
			+ AditionDatabaseContract.CreativeColumns.MAX_WIDTH + " INT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.MAX_HEIGHT + " INT NOT NULL, "
			+ AditionDatabaseContract.CreativeColumns.JSON_CREATIVE_CONTENT + " TEXT NOT NULL)";

	/**
	 * Non-null only between openDatabase and closeDatabase, which run under the write lock.
	 */
	private SQLiteDatabase db = null;
	private static DatabaseManager instance = null;
	private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
	private final Lock readLock = rwl.readLock();
	private final Lock writeLock = rwl.writeLock();

	private DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Holding the application context keeps the singleton from retaining a short-lived activity.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs from getWritableDatabase inside openDatabase while the write lock is
		// already held; the lock is reentrant, so this thread takes it again without blocking.
		writeLock.lock();
		try {
			db.execSQL(TABLE_CREATIVE_DEFINITION);
		}
		finally {
			writeLock.unlock();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 had no unique creative id; its table is built again with one.
		db.execSQL("DROP TABLE IF EXISTS " + AditionDatabaseContract.Tables.CREATIVE);
		// Dropping and rebuilding discards all cached creatives.
		onCreate(db);
	}

	public AdDAO fetchCreative(String contentUnitId, String networkId, String keyword,
			String trackingGroup, String humanLanguage, int maxWidth, int maxHeight) {
		// The write lock is used even for this read because the method opens and closes the shared
		// db handle.
		writeLock.lock();
		try {
			openDatabase();
			AdDAO ad = null;
			String[] fetchValues = {
					contentUnitId,
					networkId,
					keyword,
					trackingGroup,
					humanLanguage,
					String.valueOf(maxWidth),
					String.valueOf(maxHeight)
			};
			// Text fields must match exactly, while stored sizes only need to fit within the
			// requested maximums. The bound strings take the integer columns' numeric affinity, so
			// a stored width of 300 matches a request of 320. The order clause returns one random
			// qualifying row.
			Cursor rows = db.query(AditionDatabaseContract.Tables.CREATIVE, null,
					AditionDatabaseContract.CreativeColumns.CONTENT_UNIT_ID + " = ? AND "
					+ AditionDatabaseContract.CreativeColumns.NETWORK_ID + " = ? AND "
					+ AditionDatabaseContract.CreativeColumns.KEYWORD + " = ? AND "
					+ AditionDatabaseContract.CreativeColumns.TRACKING_GROUP_NAME + " = ? AND "
					+ AditionDatabaseContract.CreativeColumns.HUMAN_LANGUAGE + " = ? AND "
					+ AditionDatabaseContract.CreativeColumns.MAX_WIDTH + " <= ? AND "
					+ AditionDatabaseContract.CreativeColumns.MAX_HEIGHT + " <= ?",
					fetchValues, null, null, "RANDOM() LIMIT 1");
			// With no matching row the cursor is empty and the method returns null.
			if (rows.moveToFirst()) {
				try {
					ad = new AdDAO(new JSONObject(rows.getString(rows.getColumnIndex(
							AditionDatabaseContract.CreativeColumns.JSON_CREATIVE_CONTENT))));
				}
				catch (JSONException e) {
					// Stored JSON that cannot be parsed also yields null.
					Log.d("problem creating ad from db in DatabaseManager");
				}
			}
			rows.close();
			closeDatabase();
			return ad;
		}
		finally {
			writeLock.unlock();
		}
	}

	public void storeCreative(AdDAO ad, String contentUnitId, String networkId, String keyword,
			int maxWidth, int maxHeight, String trackingGroupName, String humanLanguage) {
		writeLock.lock();
		try {
			// The key comes from the ad's own ids, for example "n", "c", "b", "u" give "n_c_b_u".
			// Two stores of the same ad therefore collide and the later one wins.
			String creativeId = String.format(
					"%s_%s_%s_%s",
					ad.networkId,
					ad.campaignId,
					ad.bannerId,
					ad.contentunitId);
			openDatabase();
			ContentValues creativeEntry = new ContentValues();
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.CREATIVE_ID, creativeId);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.NETWORK_ID, ad.networkId);
			// The network and content unit columns come from the ad, while keyword, language,
			// tracking group and sizes come from the parameters.
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.CONTENT_UNIT_ID,
					ad.contentunitId);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.KEYWORD, keyword);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.HUMAN_LANGUAGE,
					humanLanguage);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.TRACKING_GROUP_NAME,
					trackingGroupName);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.MAX_WIDTH, maxWidth);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.MAX_HEIGHT, maxHeight);
			creativeEntry.put(AditionDatabaseContract.CreativeColumns.JSON_CREATIVE_CONTENT,
					ad.json.toString());
			// On a conflicting creative id, replace deletes the old row and inserts this one.
			db.replace(AditionDatabaseContract.Tables.CREATIVE, null, creativeEntry);
			closeDatabase();
		}
		finally {
			writeLock.unlock();
		}
	}

	/**
	 * If opening throws, the exception is swallowed and db stays null.
	 */
	private void openDatabase() {
		try {
			if (db == null) {
				db = getWritableDatabase();
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Nulling the field makes the next openDatabase request a fresh handle.
	 */
	private void closeDatabase() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
