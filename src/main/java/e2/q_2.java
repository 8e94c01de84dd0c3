/*
 * Fluent wrapper over Room's builder. a adds migrations and returns this for chaining; b builds
 * the database and returns it as Object, so callers cast it.
 */
package e2;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/**
 * Builder of the app database, handed on to {@link RoomDatabase.Builder}.
 */
public final class q_2 {
    public final RoomDatabase.Builder builder;

    public q_2(RoomDatabase.Builder builder) {
        this.builder = builder;
    }

    /** Adds schema migrations. */
    public q_2 a(Migration... migrations) {
        builder.addMigrations(migrations);
        return this;
    }

    /** Builds the database. */
    public Object b() {
        return builder.build();
    }
}
