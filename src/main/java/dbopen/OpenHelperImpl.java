/*
 * Gives Room what it needs to open the app database: the statements that build and remove the
 * schema, and a description of every table to compare with what an opened file holds. Room calls
 * createAllTables on a fresh file, dropAllTables on a destructive reset, onOpen each time a
 * connection opens, and onValidateSchema to confirm the layout. CREATE_TABLES and expectedTables
 * describe one schema, so a change to any table must be made in both. A schema change also needs a
 * new VERSION and IDENTITY_HASH, because Room compares both with what the file records.
 */
package dbopen;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Room's open delegate of the app database, schema version 6: creates and drops its four tables
 * (publications, banner notifications, audio playlist, denied URLs), checks that an opened
 * database has the columns the DAOs read and write, and starts the invalidation tracker.
 */
public final class OpenHelperImpl extends RoomOpenDelegate {
    /** The version the migrations of the app database lead up to. */
    private static final int VERSION = 6;

    /** MD5 of the CREATE TABLE statements below; Room stores it and compares it on open. */
    private static final String IDENTITY_HASH = "20815436c26db0d3c562735088f2561d";

    /**
     * createAllTables runs these in order. IF NOT EXISTS lets them run over a file that already
     * has a table without failing. Column names, types and NOT NULL flags must match
     * expectedTables exactly, or validation reports the table.
     */
    private static final String[] CREATE_TABLES = {
        "CREATE TABLE IF NOT EXISTS `publications_table` (`publication_id` TEXT NOT NULL, "
                + "`publication_issue` TEXT, `publication_volume` TEXT, `publication_title` TEXT, "
                + "`publication_subtitle` TEXT, `periodical_id` TEXT, `periodical_title` TEXT, `url` TEXT, "
                + "`title_image` TEXT, `publish_date` INTEGER NOT NULL, `save_time_seconds` INTEGER NOT NULL, "
                + "`file_size_kb` INTEGER NOT NULL, `last_read_page_hash` TEXT, "
                + "`last_reading_y_position` INTEGER NOT NULL, PRIMARY KEY(`publication_id`))",
        "CREATE TABLE IF NOT EXISTS `banner_notifications_table` (`banner_id` TEXT NOT NULL, "
                + "`banner_type` TEXT NOT NULL, `auto_dismiss` INTEGER NOT NULL, "
                + "`auto_dismiss_seconds` INTEGER NOT NULL, `text_field` TEXT NOT NULL, "
                + "`timestamp_seconds` INTEGER NOT NULL, PRIMARY KEY(`banner_id`))",
        "CREATE TABLE IF NOT EXISTS `audio_playlist_table` (`audio_id` TEXT NOT NULL, "
                + "`list_index` INTEGER NOT NULL, `url` TEXT NOT NULL, `download_url` TEXT NOT NULL, "
                + "`download_state` TEXT, `audio_title` TEXT NOT NULL, `publication_name` TEXT NOT NULL, "
                + "`poster_url` TEXT NOT NULL, `play_length_seconds` INTEGER NOT NULL, "
                + "`current_position_seconds` INTEGER NOT NULL, `progress_state` TEXT, "
                + "`file_size_kb` INTEGER NOT NULL, `is_audio_plus` INTEGER NOT NULL, `flags` TEXT NOT NULL, "
                + "`completed_time_seconds` INTEGER NOT NULL, `chapter_marker_time_codes_seconds` TEXT, "
                + "`chapter_marker_titles` TEXT, PRIMARY KEY(`audio_id`))",
        "CREATE TABLE IF NOT EXISTS `denied_urls_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`url` TEXT NOT NULL, `url_type` TEXT NOT NULL, `fallback_url` TEXT)"
    };

    /**
     * No table declares a foreign key, so the drop order does not matter. IF EXISTS keeps a reset
     * from failing on a table that was never created.
     */
    private static final String[] DROP_TABLES = {
        "DROP TABLE IF EXISTS `publications_table`",
        "DROP TABLE IF EXISTS `banner_notifications_table`",
        "DROP TABLE IF EXISTS `audio_playlist_table`",
        "DROP TABLE IF EXISTS `denied_urls_table`"
    };

    /**
     * Used only to reach its invalidation tracker in onOpen.
     */
    private final RoomDatabase database;

    public OpenHelperImpl(RoomDatabase database) {
        // The same hash is passed as both the identity and the legacy identity, so either stored
        // form is accepted.
        super(VERSION, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // A failing statement throws and stops the loop before the later tables are created.
        for (String sql : CREATE_TABLES) {
            SQLite.execSQL(connection, sql);
        }
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        for (String sql : DROP_TABLES) {
            SQLite.execSQL(connection, sql);
        }
    }

    /**
     * Adds nothing after creation: a new file starts with empty tables only.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    /** Lets the invalidation tracker set up its change log on the opened connection. */
    @Override
    public void onOpen(SQLiteConnection connection) {
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    /** Nothing to prepare: the schema has no full-text tables whose triggers would need dropping. */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /** Compares each table as found in the database with the table as the DAOs expect it. */
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Reads each table's live layout by name. A table missing from the file comes back with no
        // columns and so fails the comparison.
        for (TableInfo expected : expectedTables()) {
            TableInfo found = TableInfo.read(connection, expected.name);
            // Stops at the first mismatch, so one report names only one table. For example, a
            // publications_table without url gives a message that starts with publications_table
            // and lists both forms.
            if (!expected.equals(found)) {
                return new ValidationResult(false,
                        expected.name + ".\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        // Reached only when all four tables match; the null message means there is no error.
        return new ValidationResult(true, null);
    }

    /** The four tables of {@link #CREATE_TABLES}: column types, NOT NULL and primary key position. */
    private static TableInfo[] expectedTables() {
        // One map per table, keyed by column name, in the order of the matching CREATE TABLE
        // statement.
        Map<String, TableInfo.Column> publications = new LinkedHashMap<>();
        // Position 1 marks the only primary-key column; 0 means the column is not part of the key.
        column(publications, "publication_id", "TEXT", true, 1);
        column(publications, "publication_issue", "TEXT", false, 0);
        column(publications, "publication_volume", "TEXT", false, 0);
        column(publications, "publication_title", "TEXT", false, 0);
        column(publications, "publication_subtitle", "TEXT", false, 0);
        column(publications, "periodical_id", "TEXT", false, 0);
        column(publications, "periodical_title", "TEXT", false, 0);
        column(publications, "url", "TEXT", false, 0);
        column(publications, "title_image", "TEXT", false, 0);
        column(publications, "publish_date", "INTEGER", true, 0);
        column(publications, "save_time_seconds", "INTEGER", true, 0);
        column(publications, "file_size_kb", "INTEGER", true, 0);
        column(publications, "last_read_page_hash", "TEXT", false, 0);
        column(publications, "last_reading_y_position", "INTEGER", true, 0);

        Map<String, TableInfo.Column> banners = new LinkedHashMap<>();
        column(banners, "banner_id", "TEXT", true, 1);
        column(banners, "banner_type", "TEXT", true, 0);
        column(banners, "auto_dismiss", "INTEGER", true, 0);
        column(banners, "auto_dismiss_seconds", "INTEGER", true, 0);
        column(banners, "text_field", "TEXT", true, 0);
        column(banners, "timestamp_seconds", "INTEGER", true, 0);

        Map<String, TableInfo.Column> playlist = new LinkedHashMap<>();
        column(playlist, "audio_id", "TEXT", true, 1);
        column(playlist, "list_index", "INTEGER", true, 0);
        column(playlist, "url", "TEXT", true, 0);
        column(playlist, "download_url", "TEXT", true, 0);
        column(playlist, "download_state", "TEXT", false, 0);
        column(playlist, "audio_title", "TEXT", true, 0);
        column(playlist, "publication_name", "TEXT", true, 0);
        column(playlist, "poster_url", "TEXT", true, 0);
        column(playlist, "play_length_seconds", "INTEGER", true, 0);
        column(playlist, "current_position_seconds", "INTEGER", true, 0);
        column(playlist, "progress_state", "TEXT", false, 0);
        column(playlist, "file_size_kb", "INTEGER", true, 0);
        column(playlist, "is_audio_plus", "INTEGER", true, 0);
        column(playlist, "flags", "TEXT", true, 0);
        column(playlist, "completed_time_seconds", "INTEGER", true, 0);
        column(playlist, "chapter_marker_time_codes_seconds", "TEXT", false, 0);
        column(playlist, "chapter_marker_titles", "TEXT", false, 0);

        Map<String, TableInfo.Column> deniedUrls = new LinkedHashMap<>();
        // AUTOINCREMENT does not show up in the column description, so only the type, NOT NULL and
        // key position of id are compared.
        column(deniedUrls, "id", "INTEGER", true, 1);
        column(deniedUrls, "url", "TEXT", true, 0);
        column(deniedUrls, "url_type", "TEXT", true, 0);
        column(deniedUrls, "fallback_url", "TEXT", false, 0);

        // The two empty sets mean no foreign keys and no indices are expected; the create
        // statements declare none.
        return new TableInfo[] {
            new TableInfo("publications_table", publications, new HashSet<>(), new HashSet<>()),
            new TableInfo("banner_notifications_table", banners, new HashSet<>(), new HashSet<>()),
            new TableInfo("audio_playlist_table", playlist, new HashSet<>(), new HashSet<>()),
            new TableInfo("denied_urls_table", deniedUrls, new HashSet<>(), new HashSet<>())
        };
    }

    /**
     * Adds an expected column with no default value. CREATED_FROM_ENTITY marks it as described by
     * code rather than read from the file.
     */
    private static void column(Map<String, TableInfo.Column> columns, String name, String type, boolean notNull,
            int primaryKeyPosition) {
        columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null,
                TableInfo.CREATED_FROM_ENTITY));
    }
}
