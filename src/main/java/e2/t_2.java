/*
 * Abstract Room database base. It adapts Room's auto-migration hook to a subclass method that
 * takes a LinkedHashMap, and clears the tracked tables through performClear.
 */
package e2;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

/**
 * Base of the app's Room databases (a real {@link RoomDatabase}); DAOs keep it to run their
 * queries.
 */
public abstract class t_2 extends RoomDatabase {
    /** Room's auto-migrations: those of {@link #createAutoMigrations(LinkedHashMap)}. */
    @Override
    public List<Migration> createAutoMigrations(
            Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // The copy keeps the key order of Room's map and gives the subclass the concrete map type
        // it declares.
        LinkedHashMap<KClass<? extends AutoMigrationSpec>, AutoMigrationSpec> specs =
                new LinkedHashMap<>(autoMigrationSpecs);
        return createAutoMigrations(specs);
    }

    /** The database's auto-migrations, given the auto-migration specs by class. */
    public abstract List createAutoMigrations(
            LinkedHashMap<KClass<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs);

    /** Deletes every row of the tables that the invalidation tracker watches. */
    @Override
    public void clearAllTables() {
        // The table list comes from the invalidation tracker, so tables it does not know are not
        // cleared.
        performClear(false, getInvalidationTracker().getTableNames$room_runtime_release());
    }
}
