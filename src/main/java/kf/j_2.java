/*
 * Computes a value on first use and caches it. A sentinel marks the unset state, reads take a
 * lock-free fast path, and the first computation runs under the instance lock. After that the
 * initializer reference is dropped.
 */
package kf;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A value computed on first use, once, under a lock (kotlin's SynchronizedLazyImpl, lazy {}).
 */
public class j_2 implements Lazy<Object>, java.io.Serializable {
    /**
     * A private sentinel, so null can still be a computed and cached value.
     */
    private static final Object UNSET = new Object();

    private Function0<?> initializer;
    /**
     * Volatile, so a value written under the lock is seen by later lock-free reads on other
     * threads.
     */
    private volatile Object value = UNSET;

    /** Builds the lazy value around the function that computes it. */
    public j_2(Function0<?> initializer) {
        this.initializer = initializer;
    }

    /** Returns the value, computing it on the first call. */
    @Override
    public Object getValue() {
        // Reads the volatile field once, so the check and the returned value always agree.
        Object current = value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have set the value while
            // this one waited.
            if (value == UNSET) {
                // If the initializer throws, value stays UNSET and the initializer is kept, so the
                // next call tries again.
                value = initializer.invoke();
                // Drops the function and whatever it captured once the value is stored.
                initializer = null;
            }
            return value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        // Does not force computation: an unset value prints the fixed message instead.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
