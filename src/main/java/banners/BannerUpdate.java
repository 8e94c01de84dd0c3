/*
 * A database step run with an open connection: it prepares one UPDATE, binds the title and the
 * banner id, runs it and closes the statement. It returns Unit, having no result of its own.
 */
package banners;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Database step that updates a stored banner with new values. The banner table keeps one text
 * per banner, so the title is written to text_field; visible, priority and link have no column in
 * the current schema and are kept here only.
 */
public final class BannerUpdate implements Function1<SQLiteConnection, Unit> {
    public final String title;
    public final boolean visible;
    public final int priority;
    public final String link;
    public final String id;

    public BannerUpdate(String title, boolean visible, int priority, String link, String id) {
        this.title = title;
        this.visible = visible;
        this.priority = priority;
        this.link = link;
        this.id = id;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        // Matching no row is not an error; the update then changes nothing.
        SQLiteStatement statement = connection.prepare("UPDATE banner_notifications_table SET text_field = ? WHERE banner_id = ?");
        try {
            // Bind indexes start at 1 and follow the order of the question marks: title first,
            // then id.
            statement.bindText(1, title);
            statement.bindText(2, id);
            // One step runs the UPDATE to completion, since the statement returns no rows.
            statement.step();
        } finally {
            // Closed in finally, so the statement is released even when binding or stepping
            // throws.
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
