/*
 * Pairs Room's tracker with the local observer state, sizing k by the number of table names, so a
 * table id indexes both tableNames and k's arrays.
 */
package e2;

import androidx.room.InvalidationTracker;

/**
 * Invalidation tracker of a Room database: hands on to Room's {@link InvalidationTracker}
 * ({@link #a}) and keeps the observed-table state {@link #h} of the tables {@link #tableNames}.
 */
public final class l0_2 {
    public final InvalidationTracker a;
    public final String[] tableNames;
    public final k h;

    public l0_2(InvalidationTracker tracker, String[] tableNames) {
        this.a = tracker;
        this.tableNames = tableNames;
        this.h = new k(tableNames.length);
    }

    /** Syncs the tracked tables with the observers: Unit, or the suspended marker. */
    public static Object b(l0_2 tracker, of.c_2 continuation) {
        // The result comes straight from Room's sync, so callers must handle the suspended case.
        return tracker.a.sync$room_runtime_release(continuation);
    }
}
