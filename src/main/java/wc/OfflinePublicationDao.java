/*
 * Abstract base that supplies the insert adapter for publications_table. createQuery gives an
 * INSERT OR REPLACE over fourteen columns, and bind fills the placeholders from an
 * OfflinePublication in the same column order. Text fields go through bindNullable so that null
 * stores SQL NULL; the four numeric fields are always bound as longs.
 */
package wc;

import androidx.sqlite.SQLiteStatement;

import publications.OfflinePublication;

/**
 * Base of the offline publication DAO: its insert adapter stores an {@link OfflinePublication}
 * in publications_table, replacing a row with the same publication id.
 */
public abstract class OfflinePublicationDao {
    public final sqlite.InsertAdapter insertAdapter = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `publications_table` (`publication_id`,`publication_issue`,"
                    + "`publication_volume`,`publication_title`,`publication_subtitle`,`periodical_id`,"
                    + "`periodical_title`,`url`,`title_image`,`publish_date`,`save_time_seconds`,`file_size_kb`,"
                    + "`last_read_page_hash`,`last_reading_y_position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // The adapter accepts Object, so passing anything other than an OfflinePublication
            // throws ClassCastException here.
            OfflinePublication publication = (OfflinePublication) entity;
            // Indexes are 1-based and must match the column list in the query. Index 10 is
            // publish_date, so inserting a column shifts every later index.
            bindNullable(statement, 1, publication.publicationId);
            bindNullable(statement, 2, publication.publicationIssue);
            bindNullable(statement, 3, publication.publicationVolume);
            bindNullable(statement, 4, publication.publicationTitle);
            bindNullable(statement, 5, publication.publicationSubtitle);
            bindNullable(statement, 6, publication.periodicalId);
            bindNullable(statement, 7, publication.periodicalTitle);
            bindNullable(statement, 8, publication.url);
            bindNullable(statement, 9, publication.titleImage);
            statement.bindLong(10, publication.publishDate);
            statement.bindLong(11, publication.saveTimeSeconds);
            statement.bindLong(12, publication.fileSizeKb);
            bindNullable(statement, 13, publication.lastReadPageHash);
            statement.bindLong(14, publication.lastReadingYPosition);
        }
    };

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        // For example, a null publicationSubtitle binds NULL at index 5 instead of text.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
