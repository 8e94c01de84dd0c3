package e2;

import androidx.room.RoomDatabase;

/**
 * Base of the app's Room databases (a real {@link RoomDatabase}); DAOs keep it to run their
 * queries.
 */
public abstract class t_2 extends RoomDatabase {
}
