/*
 * Per-table observer counts decide when triggers must change. add and remove adjust the counts
 * under lock a and report whether a table crossed zero, setting d so the next sync knows there is
 * work.
 */
package e2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Observed-table state of an invalidation tracker: per table the number of observers ({@link #b})
 * and whether it is tracked now ({@link #c}); {@link #d} is set when the counts changed since the
 * last sync, {@link #f} while a sync runs. {@link #a} guards the counts, {@link #e} the sync.
 */
public final class k {
    public final ReentrantLock a = new ReentrantLock();
    /**
     * Indexed by table id; an id at or above the constructor's tableCount throws on array access.
     */
    public final long[] b;
    public final boolean[] c;
    public boolean d;
    public final ReentrantLock e = new ReentrantLock();
    public boolean f;

    public k(int tableCount) {
        this.b = new long[tableCount];
        this.c = new boolean[tableCount];
    }

    /** Adds observers of the tables; true when a table got its first observer. */
    public boolean add(int[] tableIds) {
        a.lock();
        try {
            boolean changed = false;
            for (int id : tableIds) {
                // Compares the old count: 0 to 1 is a first observer. Example: add([3, 3]) on an
                // unobserved table 3 returns true and leaves the count at 2.
                if (b[id]++ == 0L) {
                    d = true;
                    changed = true;
                }
            }
            return changed;
        } finally {
            a.unlock();
        }
    }

    /** Removes observers of the tables; true when a table lost its last observer. */
    public boolean remove(int[] tableIds) {
        a.lock();
        try {
            boolean changed = false;
            for (int id : tableIds) {
                // Compares the new count: 1 to 0 means the last observer left.
                if (--b[id] == 0L) {
                    d = true;
                    changed = true;
                }
            }
            return changed;
        } finally {
            a.unlock();
        }
    }
}
