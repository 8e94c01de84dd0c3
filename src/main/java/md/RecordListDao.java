/*
 * Abstract base whose only member is an anonymous insert adapter. createQuery supplies the insert
 * statement, and bind writes one DeniedUrl into its four parameters in column order.
 */
package md;

import androidx.sqlite.SQLiteStatement;

import urls.DeniedUrl;

/**
 * Base of the denied URL DAO: its insert adapter stores {@link DeniedUrl} rows in
 * denied_urls_table (an id of 0 lets SQLite assign one).
 */
public abstract class RecordListDao {
    public final sqlite.InsertAdapter insertAdapter = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // OR REPLACE makes a row that clashes on the id or a unique key overwrite the stored
            // row instead of failing the insert.
            return "INSERT OR REPLACE INTO `denied_urls_table` (`id`,`url`,`url_type`,`fallback_url`) "
                    + "VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // The cast is unchecked, so passing any entity other than a DeniedUrl throws
            // ClassCastException.
            DeniedUrl deniedUrl = (DeniedUrl) entity;
            statement.bindLong(1, deniedUrl.id);
            statement.bindText(2, deniedUrl.url);
            statement.bindText(3, deniedUrl.urlType);
            // fallbackUrl is optional, so a null value is bound explicitly as SQL NULL.
            if (deniedUrl.fallbackUrl == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, deniedUrl.fallbackUrl);
            }
        }
    };
}
