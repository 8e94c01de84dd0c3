/*
 * Gives Room's insert adapter two short entry points, u for one entity and t for many; both are
 * final, so subclasses only supply the SQL and the binding.
 */
package sqlite;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;

/**
 * Inserts entities with a prepared INSERT statement (a real Room {@link EntityInsertAdapter});
 * subclasses give the SQL (createQuery) and bind one entity's columns (bind). u inserts one
 * entity, t several.
 */
public abstract class InsertAdapter extends EntityInsertAdapter<Object> {

    /** Inserts the entity. */
    public final void u(SQLiteConnection connection, Object entity) {
        insert(connection, entity);
    }

    /** Inserts every entity of the list. */
    public final void t(SQLiteConnection connection, Iterable entities) {
        // The cast to Iterable<?> selects the insert overload for many entities, which binds and
        // inserts each element in turn.
        insert(connection, (Iterable<?>) entities);
    }
}
