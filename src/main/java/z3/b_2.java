/*
 * Per-key write lock; b counts the waiting threads but has no synchronisation of its own.
 */
package z3;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A write lock for one key: a is the lock and b the number of threads that want it.
 */
public class b_2 {
    public final Lock a = new ReentrantLock();
    public int b;
}
