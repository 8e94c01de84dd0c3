/*
 * Holds the insert statement and its binding for banner rows. The adapter's query has six
 * placeholders, and bind fills them from one BannerEntity, so each insert through the adapter
 * writes or overwrites exactly one row.
 */
package gc;

import androidx.sqlite.SQLiteStatement;

import data.BannerEntity;

/**
 * Base of the banner notification DAO: its insert adapter stores a banner (a
 * {@link BannerEntity}) in banner_notifications_table, replacing a row with the same banner id.
 */
public abstract class CachedItemDao {
    public final sqlite.InsertAdapter insertAdapter = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // The column order here must match the placeholder indexes used in bind. For example,
            // auto_dismiss is the third column, so it is bound at index 3.
            return "INSERT OR REPLACE INTO `banner_notifications_table` (`banner_id`,`banner_type`,`auto_dismiss`,"
                    + "`auto_dismiss_seconds`,`text_field`,`timestamp_seconds`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // The cast throws ClassCastException if anything other than a BannerEntity is passed.
            BannerEntity banner = (BannerEntity) entity;
            statement.bindText(1, banner.bannerId);
            statement.bindText(2, banner.bannerType);
            // SQLite has no boolean type, so autoDismiss is stored as 1 or 0.
            statement.bindLong(3, banner.autoDismiss ? 1L : 0L);
            statement.bindLong(4, banner.autoDismissSeconds);
            statement.bindText(5, banner.payload);
            statement.bindLong(6, banner.timestampSeconds);
        }
    };
}
