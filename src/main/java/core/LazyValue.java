/*
 * Computes the value once with double-checked locking. A volatile read answers quickly once the
 * value is set, and the lock is taken only while the value is still the marker. If the initializer
 * throws, the marker stays in place and the next call tries again.
 */
package core;

import kotlin.jvm.functions.Function0;

/**
 * A lazy value computed once under a lock; the initializer is dropped after use.
 */
public class LazyValue<T> implements ValueHolder<T> {
    private Function0<? extends T> initializer;
    private volatile Object value = UninitializedMarker.VALUE;

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        // Fast path: a value that is already stored is returned without locking.
        if (current != UninitializedMarker.VALUE) {
            return (T) current;
        }
        synchronized (this) {
            // A second check under the lock makes sure only one thread ever runs the initializer.
            if (value == UninitializedMarker.VALUE) {
                value = initializer.invoke();
                // Dropping the initializer lets it be garbage collected; it is never needed again
                // because value no longer holds the marker.
                initializer = null;
            }
            return (T) value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UninitializedMarker.VALUE;
    }

    @Override
    public String toString() {
        // Does not trigger the computation; an uncomputed value prints the fixed text instead.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
