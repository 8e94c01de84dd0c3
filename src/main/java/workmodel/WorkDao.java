/*
 * Holds the Room database that this data access reads, fixed at construction.
 */
package workmodel;

import androidx.room.RoomDatabase;

/**
 * Data access for stored work, bound to the work database it reads.
 */
public class WorkDao {
    public final RoomDatabase db;

    public WorkDao(RoomDatabase db) {
        this.db = db;
    }
}
