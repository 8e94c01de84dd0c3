/*
 * A lazy holder with no locking and no volatile fields. getValue runs initializer on the first
 * call and caches the result in value. Comparing against the marker instead of null means a null
 * result is cached too and never recomputed.
 */
package core;

import kotlin.jvm.functions.Function0;

/**
 * A lazy value without any locking, for use from one thread. initializer and value are set by
 * the creator (value starts as UninitializedMarker.VALUE).
 */
public class RedirectUrl<T> implements ValueHolder<T> {
    public Function0 initializer;
    public Object value = UninitializedMarker.VALUE;

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        if (value == UninitializedMarker.VALUE) {
            value = initializer.invoke();
            // Clearing initializer is safe because value no longer holds the marker, so the
            // initializer is never called again.
            initializer = null;
        }
        return (T) value;
    }

    @Override
    public boolean isInitialized() {
        return value != UninitializedMarker.VALUE;
    }

    @Override
    public String toString() {
        // Printing a value that has not been computed does not start the computation.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
